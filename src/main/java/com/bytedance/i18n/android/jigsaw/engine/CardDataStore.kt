/*
 * Holds the ordered list of cell models and a secondary index from id to the set of models that
 * share that id. Construction indexes the initial list, and insert, addIfAbsent and addAll add
 * each new model to both the list and its id's set. Lookups by position go to the list, and
 * lookups by id go to the index.
 */
package com.bytedance.i18n.android.jigsaw.engine

import androidx.collection.LongSparseArray
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel

/**
 * Only the list passed to the constructor is indexed; assigning a new list later does not rebuild
 * idIndex.
 */
class CardDataStore(
    public var cardModels: MutableList<JigsawCellModel>,
    public val extendStatus: JigsawState
) {

    /**
     * One id can map to several models, which are kept in a set compared by equals.
     */
    val idIndex = LongSparseArray<MutableSet<JigsawCellModel>>()

    init {
        cardModels.forEach { indexCard(it) }
    }

    fun getCardsById(id: Long): MutableSet<JigsawCellModel>? {
        return idIndex[id]
    }

    /**
     * Example: with 3 models, positions -1 and 3 both give null.
     */
    fun getCardModel(pos: Int): JigsawCellModel? {
        return if (pos in cardModels.indices) cardModels[pos] else null
    }

    /**
     * The set for an id is created only the first time that id is seen.
     */
    private fun indexCard(cardModel: JigsawCellModel) {
        if (!idIndex.containsKey(cardModel.id)) {
            idIndex.put(cardModel.id, mutableSetOf())
        }
        idIndex[cardModel.id]?.add(cardModel)
    }

    /**
     * Example: for [a, x, b] where x is not in the list, the result is [index of a, index of b].
     */
    fun indexesOf(cardModelList: List<JigsawCellModel>): List<Int> {
        val indexList = mutableListOf<Int>()
        cardModelList.forEach { cardModel ->
            val index = cardModels.indexOf(cardModel)
            if (index >= 0) {
                indexList.add(index)
            }
        }
        return indexList
    }

    /**
     * Returns the list's result; an id whose set becomes empty keeps its entry in idIndex.
     */
    fun remove(cardDataModel: JigsawCellModel): Boolean {
        idIndex[cardDataModel.id]?.remove(cardDataModel)
        return cardModels.remove(cardDataModel)
    }

    fun insert(cardDataModel: JigsawCellModel, position: Int) {
        indexCard(cardDataModel)
        this.cardModels.add(position, cardDataModel)
    }

    /**
     * Checked with equals; if the model is already present, neither the list nor the index
     * changes.
     */
    fun addIfAbsent(data: JigsawCellModel, position: Int) {
        if (cardModels.contains(data)) {
            return
        }
        cardModels.add(position, data)
        indexCard(data)
    }

    fun addAll(cardModelList: List<JigsawCellModel>, position: Int) {
        cardModelList.forEach { indexCard(it) }
        cardModels.addAll(position, cardModelList)
    }
}
