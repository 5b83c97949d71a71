/*
 * Carries one product record as text fields plus one long and one int, filled from JSON through
 * Gson and passed between Android components as a Parcelable. Under Gson's default naming each
 * field matches the JSON key of the same spelling; only mprivate is renamed. The Parcel
 * constructor and writeToParcel handle every field, 49 strings then one long and one int, and must
 * keep exactly the same order because a Parcel carries no field names. CREATOR is how Android
 * rebuilds instances, and the getters and setters read and write fields with no checks or
 * conversion.
 */
package com.jaldenia.charsoo.appusers.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor takes a Parcel and is protected, so there is no no-argument
 * constructor and no public way to call new on this class.
 */
public class ProductInfo implements Parcelable {


    /**
     * Int codes 1 to 3, with SHOPER_OFFER below as 4, so all four are distinct; nothing in this
     * class compares a field with them.
     */
    public static final int NEW = 3;
    public static final int DISCOUNT = 2;
    public static final int AUCTION = 1;
    /**
     * Two string values; offer_typ and offer_amount_typ are free text, so this class enforces
     * neither value, and String.equals against these constants is case-sensitive.
     */
    public static final String OFFER_TYPE_PERCENT = "PERCENT";
    public static final String OFFER_TYPE_PRICE = "PRICE";

    public static final int SHOPER_OFFER = 4;

    /**
     * Shop fields come first in the declarations but are the last strings in the Parcel, just
     * before time_elapsed; declaration order affects neither parceling nor Gson.
     */
    private String shop_name;
    private String shop_alias;

    /**
     * The only long field; stays 0 when the JSON lacks it, and goes into the Parcel with writeLong
     * rather than writeString.
     */
    private long time_elapsed;
    private String prod_id;
    private String user_id;
    private String liky_user_id;
    private String mat_id;
    private String age_id;
    private String size_id;
    private String start;
    private String expire;
    private String image;
    private String cat_name;
    private String size_name;
    private String brand_name;
    private String age_name;
    private String announce_name;
    /**
     * Free text like offer_typ; no setter here checks it against OFFER_TYPE_PERCENT or
     * OFFER_TYPE_PRICE.
     */
    private String offer_amount_typ;
    private String ctime;
    private String name;
    private String cat_id;
    private String brand_id;
    private String auction_time;
    private String dscr;
    private String tag;
    private String announce_id;
    private String deleted;
    private String liky;
    private String disliky;
    private String color;
    private String color_id;
    /**
     * Held as text like every field here except time_elapsed and typeOfProduct, so a number needs
     * parsing before arithmetic, and a missing JSON key leaves it null.
     */
    private String price;
    private String count_view;
    private String buyit;
    private String status;
    private String follow;
    private String is_active;
    private String parent_id;
    private String share_count;
    private String new_color;
    private String updated_at;
    private String shopper_offer;
    /**
     * Gson reads the JSON key "private" into this field, because private is a Java keyword and
     * cannot be a field name; the accessors use the name mprivate.
     */
    @SerializedName("private")
    private String mprivate;
    private String offer_id;
    private String offer_typ;
    private String offer_amount;
    private String offer_start;
    private String offer_expire;
    /**
     * Capitalised unlike its neighbours, so under Gson's default naming the JSON key must be
     * spelled OfferName exactly.
     */
    private String OfferName;

    private String fav_id;

    /**
     * The only int field; Gson fills it only if the JSON has a typeOfProduct key, otherwise it
     * stays 0, which is none of the codes 1 to 4 above.
     */
    private int typeOfProduct;


    public String getOfferName() {
        return OfferName;
    }

    public void setOfferName(String offerName) {
        OfferName = offerName;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }


    public String getOffer_start() {
        return offer_start;
    }

    public void setOffer_start(String offer_start) {
        this.offer_start = offer_start;
    }

    public String getOffer_expire() {
        return offer_expire;
    }

    public void setOffer_expire(String offer_expire) {
        this.offer_expire = offer_expire;
    }

    public String getAge_name() {
        return age_name;
    }

    public void setAge_name(String age_name) {
        this.age_name = age_name;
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

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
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

    public String getNew_color() {
        return new_color;
    }

    public void setNew_color(String new_color) {
        this.new_color = new_color;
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

    /**
     * Returns the value read from the JSON key "private".
     */
    public String getMprivate() {
        return mprivate;
    }

    public void setMprivate(String mprivate) {
        this.mprivate = mprivate;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getAnnounce_name() {
        return announce_name;
    }

    public void setAnnounce_name(String announce_name) {
        this.announce_name = announce_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    /**
     * Android finds this field by name through reflection when unparcelling, so it must stay
     * public, static, final and named CREATOR; Row and SliderDataList also pass it to
     * readTypedList to rebuild their product lists.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new ProductInfo[size];
        }
    };

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    /**
     * Returns 0 until setTypeOfProduct runs or a value arrives from JSON or a Parcel; the value is
     * never checked against the codes above.
     */
    public int getTypeOfProduct() {
        return typeOfProduct;
    }

    public void setTypeOfProduct(int typeOfProduct) {
        this.typeOfProduct = typeOfProduct;
    }

    /**
     * Reads values strictly in the order writeToParcel wrote them: each readString takes the next
     * string slot, so one missing, extra or swapped line shifts every later field onto the wrong
     * value, and the final readLong and readInt would then read string data. A null written by
     * writeString comes back as null.
     */
    protected ProductInfo(Parcel in) {
        prod_id = in.readString();
        user_id = in.readString();
        ctime = in.readString();
        name = in.readString();
        cat_id = in.readString();
        mat_id = in.readString();
        size_id = in.readString();
        age_id = in.readString();
        brand_id = in.readString();
        start = in.readString();
        expire = in.readString();
        auction_time = in.readString();
        dscr = in.readString();
        tag = in.readString();
        announce_id = in.readString();
        deleted = in.readString();
        liky = in.readString();
        disliky = in.readString();
        color = in.readString();
        color_id = in.readString();
        price = in.readString();
        count_view = in.readString();
        buyit = in.readString();
        status = in.readString();
        follow = in.readString();
        is_active = in.readString();
        parent_id = in.readString();
        share_count = in.readString();
        new_color = in.readString();
        updated_at = in.readString();
        shopper_offer = in.readString();
        mprivate = in.readString();

        cat_name = in.readString();
        size_name = in.readString();
        brand_name = in.readString();
        announce_name = in.readString();
        image = in.readString();
        age_name = in.readString();

        // Offer fields, then fav_id, liky_user_id and the two shop fields, matching the write
        // sequence.
        OfferName = in.readString();
        offer_id = in.readString();
        offer_typ = in.readString();
        offer_amount_typ = in.readString();
        offer_amount = in.readString();
        offer_start = in.readString();
        offer_expire = in.readString();
        fav_id = in.readString();
        liky_user_id = in.readString();
        shop_name = in.readString();
        shop_alias = in.readString();
        // The two non-string fields come last on both sides; a new field must go in at the same
        // position in both methods, for example right after typeOfProduct in each.
        time_elapsed = in.readLong();
        typeOfProduct = in.readInt();
    }

    /**
     * Returns 0 because no field is a file descriptor, the only case that calls for
     * CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prod_id);
        dest.writeString(user_id);
        dest.writeString(ctime);
        dest.writeString(name);
        dest.writeString(cat_id);
        dest.writeString(mat_id);
        dest.writeString(size_id);
        dest.writeString(age_id);
        dest.writeString(brand_id);
        dest.writeString(start);
        dest.writeString(expire);
        dest.writeString(auction_time);
        dest.writeString(dscr);
        dest.writeString(tag);
        dest.writeString(announce_id);
        dest.writeString(deleted);
        dest.writeString(liky);
        dest.writeString(disliky);
        dest.writeString(color);
        dest.writeString(color_id);
        dest.writeString(price);
        dest.writeString(count_view);
        dest.writeString(buyit);
        dest.writeString(status);
        dest.writeString(follow);
        dest.writeString(is_active);
        dest.writeString(parent_id);
        dest.writeString(share_count);
        dest.writeString(new_color);
        dest.writeString(updated_at);
        dest.writeString(shopper_offer);
        dest.writeString(mprivate);

        dest.writeString(cat_name);
        dest.writeString(size_name);
        dest.writeString(brand_name);
        dest.writeString(announce_name);
        dest.writeString(image);
        dest.writeString(age_name);

        dest.writeString(OfferName);
        dest.writeString(offer_id);
        dest.writeString(offer_typ);
        dest.writeString(offer_amount_typ);
        dest.writeString(offer_amount);
        dest.writeString(offer_start);
        dest.writeString(offer_expire);
        dest.writeString(fav_id);

        // liky_user_id is written apart from the other ids, so its read in the constructor
        // likewise comes after fav_id rather than near user_id.
        dest.writeString(liky_user_id);

        dest.writeString(shop_name);
        dest.writeString(shop_alias);
        dest.writeLong(time_elapsed);
        dest.writeInt(typeOfProduct);
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_alias() {
        return shop_alias;
    }

    public void setShop_alias(String shop_alias) {
        this.shop_alias = shop_alias;
    }

    public long getTime_elapsed() {
        return time_elapsed;
    }

    public void setTime_elapsed(long time_elapsed) {
        this.time_elapsed = time_elapsed;
    }

    public String getLiky_user_id() {
        return liky_user_id;
    }

    public void setLiky_user_id(String liky_user_id) {
        this.liky_user_id = liky_user_id;
    }
}
