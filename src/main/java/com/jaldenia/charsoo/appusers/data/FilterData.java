/*
 * Collects six lists of filter options (AgeData, CatInfo, ColorData, SizeData, MatData and
 * BrandData), with a getter and setter for each. The lists are stored and returned by reference,
 * so a caller that edits a returned list changes the list held here.
 */
package com.jaldenia.charsoo.appusers.data;

import java.util.List;

public class FilterData {

    private  List<AgeData> age;

    private  List<CatInfo> cat;

    /**
     * ColorData and MatData entries carry a checked flag, so these lists can also record which
     * options are selected.
     */
    private  List<ColorData> color;

    private  List<SizeData> size;

    private  List<MatData> mat;

    private  List<BrandData> brand;

    public List<AgeData> getAge() {
        return age;
    }

    public void setAge(List<AgeData> age) {
        this.age = age;
    }

    public  List<CatInfo> getCat() {
        return cat;
    }

    public void setCat( List<CatInfo> cat) {
        this.cat = cat;
    }

    public List<ColorData> getColor() {
        return color;
    }

    public void setColor(List<ColorData> color) {
        this.color = color;
    }

    public List<SizeData> getSize() {
        return size;
    }

    public void setSize(List<SizeData> size) {
        this.size = size;
    }

    public List<MatData> getMat() {
        return mat;
    }

    public void setMat(List<MatData> mat) {
        this.mat = mat;
    }

    public List<BrandData> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandData> brand) {
        this.brand = brand;
    }
}
