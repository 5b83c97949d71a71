/*
 * Mutable age-group record: id, name and image strings, each with a getter and setter, all
 * starting null.
 */
package com.jaldenia.charsoo.appusers.data;

public class AgeData {

    private String age_id;
    private String name;
    private String image;

    public String getAge_id() {
        return age_id;
    }

    public void setAge_id(String age_id) {
        this.age_id = age_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
