/*
 * PDF is the only constant, so getType() always returns "pdf"; adding a constant adds a share
 * format.
 */
package com.renlador.confinedspaces.network.model;

/**
 * The file formats a location can be shared in; getType() is the value the server's share_type
 * query takes and the file's extension.
 */
public enum ShareType {
    PDF("pdf");

    private final String type;

    ShareType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
