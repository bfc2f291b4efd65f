/*
 * Mutable holder of four String values, each with a plain getter and setter that store and return
 * it unchanged; nothing is validated or parsed, so createdDate stays text and every field is null
 * until its setter runs.
 */
package com.cyravan.redsix.Model;

public class Gallerymodel
{
    private String path;
    private String description;
    private String createdDate;
    private String privateId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPrivateId() {
        return privateId;
    }

    public void setPrivateId(String privateId) {
        this.privateId = privateId;
    }
}
