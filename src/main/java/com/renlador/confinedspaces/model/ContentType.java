/*
 * Names each kind of library resource and keeps, per constant, the exact lowercase string the
 * server uses for it, read through getType.
 */
package com.renlador.confinedspaces.model;

/**
 * The kinds of library resource, with the type strings the server sends in "resource_type".
 */
public enum ContentType {
    PDF("pdf"),
    VIDEO("video"),
    AUDIO("audio"),
    TEXT("text"),
    ALBUM("album");

    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
