package com.ss.android.article.ugc.bean.key;

/**
 * The publish page's name for a {@link ParamKey}: a bundle key with the class of its value (a raw
 * class such as ArrayList.class for a generic value type).
 */
public class TypedKey<T> extends ParamKey<T> {

    @SuppressWarnings("unchecked")
    public TypedKey(String name, Class<?> clazz) {
        super(name, (Class<T>) clazz);
    }
}
