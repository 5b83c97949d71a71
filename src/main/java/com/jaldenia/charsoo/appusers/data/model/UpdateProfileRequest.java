/*
 * Collects the profile fields an update sends: name, family, email, sex, life and telegram_id as
 * strings, plus color_id, size_clothing and size_shoe as lists of strings. Only setters exist, so
 * the fields are filled one by one, and a setter left uncalled leaves its field null.
 */
package com.jaldenia.charsoo.appusers.data.model;

import java.util.List;

public class UpdateProfileRequest {

    private String name;
    private String family;
    private String email;
    private String sex;
    private String life;
    private String telegram_id;
    /**
     * Each of the three list setters keeps the very list object it is given.
     */
    private List<String> color_id;
    private List<String> size_clothing;
    private List<String> size_shoe;

    public void setName(String name) {
        this.name = name;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setLife(String life) {
        this.life = life;
    }

    public void setTelegram_id(String telegram_id) {
        this.telegram_id = telegram_id;
    }

    public void setColor_id(List<String> color_id) {
        this.color_id = color_id;
    }

    public void setSize_clothing(List<String> size_clothing) {
        this.size_clothing = size_clothing;
    }

    public void setSize_shoe(List<String> size_shoe) {
        this.size_shoe = size_shoe;
    }
}
