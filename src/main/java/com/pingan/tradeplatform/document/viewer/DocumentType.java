/*
 * Maps each supported document kind to its MIME type string; only PDF is defined.
 */
package com.pingan.tradeplatform.document.viewer;

public enum DocumentType {

    PDF("application/pdf");

    private String type;

    DocumentType(String type) {
        this.type = type;
    }

    public String value(){
        return type;
    }
}
