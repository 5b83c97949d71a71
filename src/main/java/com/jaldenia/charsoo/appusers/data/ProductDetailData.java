/*
 * Holds one product's detail record as text fields, a few numeric values, eight lists of nested
 * records and one string map, and lets it pass between Android components as a Parcelable. Field
 * names line up with JSON keys for Gson, and the SerializedName annotation supplies the one key
 * that is a Java keyword. Parcelling runs writeToParcel on the sending side and the Parcel
 * constructor, reached through CREATOR, on the receiving side. Both walk the same fixed sequence
 * of strings, primitives, typed lists and a counted map, so any new field must go into both
 * methods at the same position.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailData implements Parcelable {

    private String prod_id;
    private String user_id;
    private String ctime;
    private String name;
    private String cat_id;
    private String mat_id;
    private String age_id;
    private String brand_id;
    private String offer_typ;
    private String offer_amount;
    private String offer_amount_typ;
    private String start;
    private String expire;
    private String auction_time;
    private String dscr;
    private String announce_id;
    private String deleted;
    private String liky;
    private String disliky;
    private String color;
    /**
     * Kept as text like the other counts and amounts here, so any parsing into numbers is left to
     * callers.
     */
    private String price;
    private String count_view;
    private String buyit;
    private String status;
    private String follow;
    private String is_active;
    private String parent_id;
    private String share_count;
    private String updated_at;
    private String shopper_offer;
    /**
     * The JSON key is the Java keyword private, which cannot be a field name, so the annotation
     * maps that key onto this capitalised field for Gson.
     */
    @SerializedName("private")
    private String Private;
    private String text;
    private String announce_name;
    private String age_name;
    private String cat_name;
    private String mat_name;
    private String brand_name;
    private String brand_image;
    private String like;
    /**
     * A primitive int, so it reads 0 when it was never set or when Gson finds no such key. It is
     * parcelled with writeInt rather than as a string.
     */
    private int user_follow;
    private int user_like;
    /**
     * Each element type in these lists must be Parcelable with a CREATOR, because the Parcel
     * constructor rebuilds the lists through those creators.
     */
    private List<Image> images;
    private List<SizeData> size_id;
    /**
     * Declared as HashMap rather than Map. It is parcelled by hand as a count followed by
     * key/value string pairs, because it is not a typed list.
     */
    private HashMap<String, String> new_color;
    private List<ColorData> color_id;
    private List<ProductInfo> similar;
    private List<ProductInfo> related;
    private List<CloneData> clons;
    private List<ColorData> other_color;
    private List<TagData> tag;
    /**
     * Travels as a long, unlike the other time fields, which are all strings.
     */
    private long time_elapsed;

    public long getTime_elapsed() {
        return time_elapsed;
    }

    public void setTime_elapsed(long time_elapsed) {
        this.time_elapsed = time_elapsed;
    }

    public List<TagData> getTag() {
        return tag;
    }

    public void setTag(List<TagData> tag) {
        this.tag = tag;
    }

    public List<CloneData> getClons() {
        return clons;
    }

    public List<ColorData> getOther_color() {
        return other_color;
    }

    public void setOther_color(List<ColorData> other_color) {
        this.other_color = other_color;
    }

    public void setClons(List<CloneData> clons) {
        this.clons = clons;
    }

    public List<ProductInfo> getRelated() {
        return related;
    }

    public void setRelated(List<ProductInfo> related) {
        this.related = related;
    }

    public List<ProductInfo> getSimilar() {
        return similar;
    }

    public void setSimilar(List<ProductInfo> similar) {
        this.similar = similar;
    }

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getMat_id() {
        return mat_id;
    }

    public void setMat_id(String mat_id) {
        this.mat_id = mat_id;
    }

    public String getAge_id() {
        return age_id;
    }

    public void setAge_id(String age_id) {
        this.age_id = age_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getOffer_typ() {
        return offer_typ;
    }

    public void setOffer_typ(String offer_typ) {
        this.offer_typ = offer_typ;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }

    public String getOffer_amount_typ() {
        return offer_amount_typ;
    }

    public void setOffer_amount_typ(String offer_amount_typ) {
        this.offer_amount_typ = offer_amount_typ;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getAuction_time() {
        return auction_time;
    }

    public void setAuction_time(String auction_time) {
        this.auction_time = auction_time;
    }

    public String getDscr() {
        return dscr;
    }

    public void setDscr(String dscr) {
        this.dscr = dscr;
    }

    public String getAnnounce_id() {
        return announce_id;
    }

    public void setAnnounce_id(String announce_id) {
        this.announce_id = announce_id;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getLiky() {
        return liky;
    }

    public void setLiky(String liky) {
        this.liky = liky;
    }

    public String getDisliky() {
        return disliky;
    }

    public void setDisliky(String disliky) {
        this.disliky = disliky;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount_view() {
        return count_view;
    }

    public void setCount_view(String count_view) {
        this.count_view = count_view;
    }

    public String getBuyit() {
        return buyit;
    }

    public void setBuyit(String buyit) {
        this.buyit = buyit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getShopper_offer() {
        return shopper_offer;
    }

    public void setShopper_offer(String shopper_offer) {
        this.shopper_offer = shopper_offer;
    }

    public String getPrivate() {
        return Private;
    }

    public void setPrivate(String aPrivate) {
        Private = aPrivate;
    }

    public String getAnnounce_name() {
        return announce_name;
    }

    public void setAnnounce_name(String announce_name) {
        this.announce_name = announce_name;
    }

    public String getAge_name() {
        return age_name;
    }

    public void setAge_name(String age_name) {
        this.age_name = age_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getMat_name() {
        return mat_name;
    }

    public void setMat_name(String mat_name) {
        this.mat_name = mat_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_image() {
        return brand_image;
    }

    public void setBrand_image(String brand_image) {
        this.brand_image = brand_image;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public int getUser_follow() {
        return user_follow;
    }

    public void setUser_follow(int user_follow) {
        this.user_follow = user_follow;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUser_like() {
        return user_like;
    }

    public void setUser_like(int user_like) {
        this.user_like = user_like;
    }

    /**
     * Returns the stored map itself, so changes the caller makes show up in this object and in the
     * next parcel written from it. The list getters behave the same way.
     */
    public HashMap<String, String> getNew_color() {
        return new_color;
    }

    public void setNew_color(HashMap<String, String> new_color) {
        this.new_color = new_color;
    }

    public List<SizeData> getSize_id() {
        return size_id;
    }

    public void setSize_id(List<SizeData> size_id) {
        this.size_id = size_id;
    }

    public List<ColorData> getColor_id() {
        return color_id;
    }

    public void setColor_id(List<ColorData> color_id) {
        this.color_id = color_id;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        // Zero, because none of the parcelled content is a file descriptor.
        return 0;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Parcel
     * values carry no names, so one swapped, added or missing read shifts every later field into
     * the wrong slot.
     */
    protected ProductDetailData(Parcel in) {
        prod_id = in.readString();
        user_id = in.readString();
        ctime = in.readString();
        name = in.readString();
        cat_id = in.readString();
        mat_id = in.readString();
        age_id = in.readString();
        brand_id = in.readString();
        start = in.readString();
        expire = in.readString();
        auction_time = in.readString();
        dscr = in.readString();
        announce_id = in.readString();
        deleted = in.readString();
        liky = in.readString();
        disliky = in.readString();
        // Price comes before color here and in writeToParcel, unlike the field declarations; the
        // two methods only have to agree with each other.
        price = in.readString();
        color = in.readString();
        count_view = in.readString();
        buyit = in.readString();
        status = in.readString();
        follow = in.readString();
        is_active = in.readString();
        parent_id = in.readString();
        share_count = in.readString();
        updated_at = in.readString();
        shopper_offer = in.readString();
        Private = in.readString();

        cat_name = in.readString();
        brand_name = in.readString();
        brand_image = in.readString();
        mat_name = in.readString();
        announce_name = in.readString();
        age_name = in.readString();
        like = in.readString();
        text = in.readString();
        // The three offer fields are read near the end, after text. This matches their position in
        // the writer, not their place among the declarations.
        offer_typ = in.readString();
        offer_amount_typ = in.readString();
        offer_amount = in.readString();
        // Primitive reads must use the same width as the writes: a long for time_elapsed, then two
        // ints.
        time_elapsed = in.readLong();
        user_follow = in.readInt();
        user_like = in.readInt();

        // Each list gets a fresh ArrayList that readTypedList fills. If the writer had a null
        // list, the parcel holds -1 and this list stays empty, so these fields are never null
        // after a round trip.
        images = new ArrayList<>();
        in.readTypedList(images, Image.CREATOR);

        color_id = new ArrayList<>();
        in.readTypedList(color_id, ColorData.CREATOR);

        other_color=new ArrayList<>();
        in.readTypedList(other_color, ColorData.CREATOR);

        size_id = new ArrayList<>();
        in.readTypedList(size_id, SizeData.CREATOR);

        related = new ArrayList<>();
        in.readTypedList(related, ProductInfo.CREATOR);

        similar = new ArrayList<>();
        in.readTypedList(similar, ProductInfo.CREATOR);

        clons = new ArrayList<>();
        in.readTypedList(clons, CloneData.CREATOR);

        tag = new ArrayList<>();
        in.readTypedList(tag, TagData.CREATOR);

        // entry count, or -1 when the map was null
        int newColorSize = in.readInt();
        // A -1 skips this block and leaves new_color null, so a null map stays null after a round
        // trip. An empty map writes a count of 0 and comes back as an empty HashMap.
        if (newColorSize >= 0) {
            new_color = new HashMap<>();

            // Each entry takes two reads, key then value. A map written with two entries runs this
            // loop twice and consumes four strings.
            for (int i = 0; i < newColorSize; i++) {
                String key = in.readString();
                String value = in.readString();
                new_color.put(key, value);
            }
        }


    }

    /**
     * Writes every field in the fixed sequence that the Parcel constructor reads back, with
     * strings first, then the long and two ints, then the lists, and the map last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prod_id);
        dest.writeString(user_id);
        dest.writeString(ctime);
        dest.writeString(name);
        dest.writeString(cat_id);
        dest.writeString(mat_id);
        dest.writeString(age_id);
        dest.writeString(brand_id);
        dest.writeString(start);
        dest.writeString(expire);
        dest.writeString(auction_time);
        dest.writeString(dscr);
        dest.writeString(announce_id);
        dest.writeString(deleted);
        dest.writeString(liky);
        dest.writeString(disliky);
        // Price is written before color to mirror the read order in the constructor.
        dest.writeString(price);
        dest.writeString(color);
        dest.writeString(count_view);
        dest.writeString(buyit);
        dest.writeString(status);
        dest.writeString(follow);
        dest.writeString(is_active);
        dest.writeString(parent_id);
        dest.writeString(share_count);
        dest.writeString(updated_at);
        dest.writeString(shopper_offer);
        dest.writeString(Private);

        dest.writeString(cat_name);
        dest.writeString(brand_name);
        dest.writeString(brand_image);
        dest.writeString(mat_name);
        dest.writeString(announce_name);
        dest.writeString(age_name);
        dest.writeString(like);
        dest.writeString(text);
        dest.writeString(offer_typ);
        dest.writeString(offer_amount_typ);
        dest.writeString(offer_amount);
        dest.writeLong(time_elapsed);
        dest.writeInt(user_follow);
        dest.writeInt(user_like);

        // The eight lists follow in the same order the constructor reads them. For a null list,
        // writeTypedList records -1, which the reader turns into an empty list.
        dest.writeTypedList(images);
        dest.writeTypedList(color_id);
        dest.writeTypedList(other_color);
        dest.writeTypedList(size_id);
        dest.writeTypedList(related);
        dest.writeTypedList(similar);
        dest.writeTypedList(clons);
        dest.writeTypedList(tag);

        // The count comes first so the reader knows how many string pairs to consume. For a map
        // with three entries, this writes 3 and then six strings.
        if (new_color != null) {
            dest.writeInt(new_color.size());
            // Entries go out in HashMap iteration order, which is not fixed, but the reader puts
            // them back into a HashMap, so the order does not matter.
            for (Map.Entry<String, String> entry : new_color.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(-1);
        }


    }

    /**
     * Android finds this public static field by name when unparcelling. createFromParcel hands off
     * to the Parcel constructor, and newArray hands off to a plain array allocation.
     */
    public static final Creator<ProductDetailData> CREATOR = new Creator<ProductDetailData>() {
        @Override
        public ProductDetailData createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public ProductDetailData[] newArray(int size) {
            // The returned array has size slots that all start as null.
            return newProductDetailDataArray(size);
        }

        public ProductDetailData readFromParcel(Parcel src) {
            return new ProductDetailData(src);
        }

        public ProductDetailData[] newProductDetailDataArray(int size) {
            return new ProductDetailData[size];
        }

    };

}
