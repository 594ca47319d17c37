package com.bytedance.i18n.helo.protobuf2.stream;

import static org.junit.Assert.assertEquals;

import com.bytedance.i18n.android.jigsaw.engine.transformer.parser.CardTransformHelper;

import org.junit.Test;

import okio.ByteString;

public class ArticleTest {

    /**
     * An article decoded from the stream's protobuf bytes keeps its fields, its repost's root item
     * and the fields of nested messages this code does not read; the card transform takes the root
     * item's list style.
     */
    @Test
    public void aStreamArticleReadsBackIntoTheFeedsModels() throws Throwable {
        Author author = new Author(ByteString.of((byte) 8, (byte) 42)); // field 1 = 42
        Article root = new Article.Builder().list_style(7).title("root").build();
        Article sent = new Article.Builder()
                .group_id(9007199254740993L)
                .title("Hi")
                .author(author)
                .root_item(root)
                .list_style(2)
                .floating_player_cover(new Image.Builder().build())
                .build();

        Article read = Article.ADAPTER.decode(Article.ADAPTER.encode(sent));

        assertEquals(sent, read);
        assertEquals(Long.valueOf(9007199254740993L), read.group_id);
        assertEquals(author.unknownFields(), read.author.unknownFields());
        assertEquals(Integer.valueOf(7), read.root_item.list_style);
        assertEquals(7, CardTransformHelper.INSTANCE.getListStyle(new Item(3L, 1, read, 1.5)));
    }
}
