/*
 * Plain holder pairing a sticker's text token with the path of its asset image.
 */
package com.android.ohzb.entity;

/**
 * A sticker: its bracketed token in text, such as "[微笑]", and its image path under assets.
 */
public class ExpressionEntity {
    public String name;
    public String path;
}
