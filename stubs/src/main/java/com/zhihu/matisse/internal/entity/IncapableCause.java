// Stand-in for the Matisse image and video picker (com.zhihu.matisse), which no registry here serves.
// The message shown for an item that a Filter refuses.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
