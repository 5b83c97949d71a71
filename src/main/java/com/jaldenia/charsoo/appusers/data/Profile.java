/*
 * Read-only user profile of twelve strings, from name, family and email to color id, shoe and
 * clothing sizes, Telegram id and logo. Only getters exist, and even the ids and sizes are kept as
 * text rather than numbers.
 */
package com.jaldenia.charsoo.appusers.data;

public class Profile {

    private String name;
    private String family;
    private String email;
    private String age_id;
    private String mob;
    private String sex;
    private String life;
    private String color_id;
    /**
     * Shoe and clothing sizes are separate strings, left unparsed.
     */
    private String size_shoe;
    private String size_clothing;
    private String telegram_id;
    private String logo;

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getEmail() {
        return email;
    }

    public String getAge_id() {
        return age_id;
    }

    public String getMob() {
        return mob;
    }

    public String getSex() {
        return sex;
    }

    public String getLife() {
        return life;
    }

    public String getColor_id() {
        return color_id;
    }

    public String getSize_shoe() {
        return size_shoe;
    }

    public String getSize_clothing() {
        return size_clothing;
    }

    public String getTelegram_id() {
        return telegram_id;
    }

    public String getLogo() {
        return logo;
    }
}
