/*
 * Response whose payload groups four lists, of AgeData, CatInfo, SizeData and ColorData, into a
 * nested ProfileData object that callers reach through getData. The nested class only stores and
 * returns the lists it is given, with no copying or null checks here.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.AgeData;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.ColorData;
import com.jaldenia.charsoo.appusers.data.SizeData;

import java.util.List;

public class ProfileFormResponse extends BaseResponse {

    private ProfileData data;

    public ProfileData getData() {
        return data;
    }

    public void setData(ProfileData data) {
        this.data = data;
    }

    /**
     * Static nested holder, so it can be created without an enclosing response object. Each list
     * stays null until its setter is called.
     */
    public static class ProfileData {

        private List<AgeData> age;
        private List<CatInfo> cat;
        private List<SizeData> size;
        private List<ColorData> color;

        public List<AgeData> getAge() {
            return age;
        }

        public void setAge(List<AgeData> age) {
            this.age = age;
        }

        public List<CatInfo> getCat() {
            return cat;
        }

        public void setCat(List<CatInfo> cat) {
            this.cat = cat;
        }

        public List<SizeData> getSize() {
            return size;
        }

        public void setSize(List<SizeData> size) {
            this.size = size;
        }

        public List<ColorData> getColor() {
            return color;
        }

        public void setColor(List<ColorData> color) {
            this.color = color;
        }
    }
}
