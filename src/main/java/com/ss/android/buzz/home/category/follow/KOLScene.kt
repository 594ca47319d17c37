/*
 * Lists the screens where KOL recommendations appear, each tagged with a numeric scene id.
 * fromSceneId maps an id back to its scene.
 */
package com.ss.android.buzz.home.category.follow

enum class KOLScene(val sceneId: Int) {
    FOLLOW_FEED(1),//关注tab
    EXPLORE_PEOPLE(2),//发现KOL页面
    CONTACT_FRIENDS(3),//contact friends页面
    INVITE_FRIENDS(4),//邀请好友页面
    RECOMMEND_CARD_MORE(6),//进入发现kol的浮层
    DISCOVER_PEOPLE(7),//搜索kol 无结果的页面
    NEWBIE_GUIDE(8),//新手引导页面
    LOW_FOLLOW_RECOMMEND_DIALOG(10);//低关注数量弹框场景

    companion object {
        fun fromSceneId(sceneId: Int): KOLScene {
            for (item in KOLScene.values()) {
                if (item.sceneId == sceneId) {
                    return item
                }
            }
            // Ids that no constant uses, such as 5, 9 or 0, fall back to EXPLORE_PEOPLE instead of
            // failing.
            return EXPLORE_PEOPLE
        }
    }
}
