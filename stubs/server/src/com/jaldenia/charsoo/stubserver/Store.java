// Part of the replacement for the app's backend (stubs/server), for tests and the start: the seed
// catalogue read from catalogue.json and the state kept in memory while it runs (users, follows, likes,
// favourites, chats, push tokens). Answers each JSON call from that state and what the app sends.
package com.jaldenia.charsoo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {
    static int PAGE = 10, CHARSOO_PAGE = 6; // page sizes (a test hook may shrink them)
    static final double MAP_RADIUS_KM = 30;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    // Seed records: field names are the JSON keys of catalogue.json (and of the app's own classes).
    static class City { String city_id, name, lat, lng; }
    static class Mall { String mall_id, name, address, city_id; }
    static class Shop { String shop_id, shop_alias, name, en_name, motto, mall_id, city_id, area, lat, lng, phone, instagram, telegram_id; List<String> cats, ages; }
    static class Cat { String cat_id, parent_id, name, age_ids; }
    static class Brand { String brand_id, name, cat_ids; }
    static class Size { String size_id, name, cat_id; }
    static class Colour { String color_id, name, hex, grp, is_default_ingrp; }
    static class Mat { String mat_id, name, cat_ids; }
    static class Age { String age_id, name; }
    static class Product { String prod_id, shop_id, name, cat_id, brand_id, mat_id, age_id, price, kind, offer_amount, status, dscr; int offer_days, images, liky, count_view; List<String> colors, sizes, tags, clons = List.of(), other_color = List.of(); }
    static class User {
        String id, mob, pass, name, family, email, sex, life, color_id, size_shoe, size_clothing, telegram_id, logo, resetCode;
        final Map<String, Rec> follows = new LinkedHashMap<>(), likes = new LinkedHashMap<>(), favs = new LinkedHashMap<>(); // shop/prod id -> record
        final Map<String, List<Msg>> chats = new LinkedHashMap<>(); // shop id -> conversation
    }
    static class Seed { List<City> cities; List<Mall> malls; List<Shop> shops; List<Cat> cats; List<Brand> brands; List<Size> sizes; List<Colour> colors; List<Mat> mats; List<Age> ages; List<Product> products; List<User> users; String about; }
    record Rec(String id, long time) {}
    static class Msg { String text, sender, create_time; boolean seen; }
    static class Token { String userId; final Set<String> follows = new LinkedHashSet<>(); }

    final Seed seed;
    final long startTime = System.currentTimeMillis() / 1000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String> sentCodes = new HashMap<>(); // mobile -> last reset code sent
    final Random random = new Random();
    int seq = 100;

    Store(InputStream catalogue) {
        seed = GSON.fromJson(new InputStreamReader(catalogue, StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) users.put(u.id, u);
    }

    /** Answers one JSON call; null when the path is not one the app calls. */
    Map<String, Object> call(String key, String arg, JsonObject b, Map<String, String> query, StubServer.Session s, String base) {
        User u = s.userId == null ? null : users.get(s.userId);
        switch (key) {
            case "user/login": {
                User found = byMob(str(b, "mob"));
                if (found == null || !found.pass.equals(str(b, "pass"))) return err("login", "شماره موبایل یا رمز عبور اشتباه است");
                s.userId = found.id;
                return ok();
            }
            case "user/logout": {
                s.userId = null;
                Token t = tokens.get(str(b, "client_key"));
                if (t != null) t.userId = null;
                return ok();
            }
            case "user/register3": {
                String expected = s.captcha, mob = str(b, "mob"), pass = str(b, "pass");
                s.captcha = null; // one try per drawn code
                if (expected == null || !expected.equals(str(b, "capcha"))) return err("capcha", "کد امنیتی اشتباه است");
                if (!validMob(mob)) return err("mob", "شماره موبایل معتبر نیست");
                if (pass == null || pass.length() < 6) return err("pass", "رمز عبور باید حداقل ۶ حرف باشد");
                if (byMob(mob) != null) return err("exists", "این شماره قبلا ثبت شده است");
                User newUser = new User();
                newUser.id = next();
                newUser.mob = mob;
                newUser.pass = pass;
                users.put(newUser.id, newUser);
                s.userId = newUser.id;
                return ok();
            }
            case "user/forget_pass2": {
                User found = byMob(str(b, "mob"));
                if (found == null) return err("not_found", "این شماره ثبت نشده است");
                found.resetCode = String.format("%05d", random.nextInt(100000));
                sentCodes.put(found.mob, found.resetCode);
                System.out.println("[stub server] password reset code for " + found.mob + ": " + found.resetCode);
                return ok();
            }
            case "user/forget_pass_check2": {
                User found = byMob(str(b, "mob"));
                if (found == null || found.resetCode == null || !found.resetCode.equals(str(b, "code"))) return err("code", "کد وارد شده اشتباه است");
                found.pass = found.resetCode; // the code is the new password
                found.resetCode = null;
                return ok();
            }
            case "user/profile_form":
                return ok("data", mapOf("age", seed.ages, "cat", cats(base, true), "size", seed.sizes, "color", seed.colors));
            case "setting/about":
                return ok("data", seed.about.replace("{base}", base));
            case "home/data": {
                Shop sh = shop(arg);
                return sh == null ? noShop() : ok("data", mapOf("row", row(sh, u, base), "shop", shopInfo(sh, u, base)));
            }
            case "pub/shop_info": {
                Shop sh = shop(arg);
                return sh == null ? noShop() : ok("data", storeData(sh, u, base));
            }
            case "fcm/fallow": {
                String clientKey = str(b, "client_key");
                if (clientKey == null) return err("client_key", "توکن ارسال نشده است");
                Token t = tokens.computeIfAbsent(clientKey, k -> new Token());
                t.follows.clear();
                for (String id : list(b, "fallow_ids")) if (shop(id) != null) t.follows.add(shop(id).shop_id);
                return ok();
            }
            case "fcm/update": {
                String newKey = str(b, "new_client_key"), old = str(b, "client_key");
                if (newKey == null) return err("client_key", "توکن ارسال نشده است");
                Token t = old == null ? null : tokens.remove(old);
                if (t == null) t = tokens.getOrDefault(newKey, new Token());
                for (String id : list(b, "fallow_ids")) if (shop(id) != null) t.follows.add(shop(id).shop_id);
                if (shop(str(b, "shop_alias")) != null) t.follows.add(shop(str(b, "shop_alias")).shop_id);
                tokens.put(newKey, t);
                return ok();
            }
            case "pub/stores": {
                List<Object> out = new ArrayList<>();
                for (Shop sh : page(stores(b), pageOf(arg), PAGE)) out.add(storeData(sh, u, base));
                return ok("data", out);
            }
            case "pub/get_mall": {
                String city = str(b, "city_id"), word = str(b, "keyword");
                List<Object> out = new ArrayList<>();
                for (Mall ml : seed.malls)
                    if ((city == null || city.equals(ml.city_id)) && (word == null || (ml.name + " " + ml.address).contains(word)))
                        out.add(mapOf("mall_id", ml.mall_id, "name", ml.name, "address", ml.address, "mall_image", base + "img/mall/" + ml.mall_id + ".png"));
                return ok("data", page(out, pageOf(arg), PAGE));
            }
            case "pub/active_city": {
                List<City> out = new ArrayList<>();
                for (City c : seed.cities) if (seed.shops.stream().anyMatch(sh -> c.city_id.equals(sh.city_id))) out.add(c);
                return ok("data", out);
            }
            case "pub/cats":
                return ok("data", cats(base, false));
            case "pub/brands": {
                List<Object> out = new ArrayList<>();
                for (Brand br : seed.brands) out.add(brand(br, base));
                return ok("data", out);
            }
            case "home/filter_val": {
                List<Object> brands = new ArrayList<>();
                for (Brand br : seed.brands) brands.add(brand(br, base));
                return ok("data", mapOf("age", seed.ages, "cat", cats(base, false), "color", seed.colors, "size", seed.sizes, "mat", seed.mats, "brand", brands));
            }
            case "pub/shops2":
                return charsoo(b, u, base);
            case "prod/search": {
                List<Product> found = search(b);
                return ok("data", infos(page(found, Math.max(1, num(b, "page_number")), PAGE), u, base));
            }
            case "home/prod_ids_list": {
                List<Product> found = new ArrayList<>();
                for (String id : list(b, "prod_ids")) if (prod(id) != null) found.add(prod(id));
                return ok("data", infos(found, u, base));
            }
            case "prod/details": {
                Product p = prod(arg);
                if (p == null) return err("not_found", "محصول پیدا نشد");
                p.count_view++;
                return ok("data", detail(p, u, base), "shop", shopInfo(shop(p.shop_id), u, base));
            }
        }
        if (!List.of("home/fallow", "home/un_fallow", "user/del_fal", "user/get_fal", "prod/like", "prod/dislike", "prod/favorite", "prod/un_favorite",
                "user/get_fav_prod", "user/del_fav_prod", "user/get_like_prod", "user/del_like_prod", "user/get_chat_list", "user/chat_history",
                "chat/user_core", "user/change_password", "user/phone_generate", "user/profile_customer", "user/update_customer", "user/logo",
                "fcm/set_user_id").contains(key)) return null;
        if (u == null) {
            Map<String, Object> auth = err("auth", "لطفا ابتدا وارد حساب کاربری خود شوید");
            if (key.equals("chat/user_core")) auth.put("msg", "");
            return auth;
        }
        switch (key) {
            case "home/fallow": {
                Shop sh = shop(arg);
                if (sh == null) return noShop();
                u.follows.putIfAbsent(sh.shop_id, rec());
                return ok();
            }
            case "home/un_fallow": {
                Shop sh = shop(arg);
                if (sh == null) return noShop();
                u.follows.remove(sh.shop_id);
                return ok();
            }
            case "user/del_fal":
                return removeRecord(u.follows, arg);
            case "user/get_fal": {
                List<Object> out = new ArrayList<>();
                for (String id : newestFirst(u.follows)) out.add(storeData(shop(id), u, base));
                return ok("data", page(out, Math.max(1, num(b, "page_number")), PAGE));
            }
            case "prod/like": case "prod/dislike": case "prod/favorite": case "prod/un_favorite": {
                Product p = prod(str(b, "prod_id"));
                if (p == null) return err("not_found", "محصول پیدا نشد");
                Map<String, Rec> recs = key.endsWith("like") ? u.likes : u.favs;
                if (key.contains("/un_") || key.contains("/dis")) recs.remove(p.prod_id);
                else recs.putIfAbsent(p.prod_id, rec());
                return ok();
            }
            case "user/get_fav_prod": {
                List<Object> out = new ArrayList<>();
                for (String id : newestFirst(u.favs)) {
                    Product p = prod(id);
                    Rec r = u.favs.get(id);
                    out.add(mapOf("prod_name", p.name, "prod_id", p.prod_id, "shop_name", shop(p.shop_id).name, "shop_id", p.shop_id, "fav_id", r.id(),
                            "user_id", u.id, "typ", "prod", "typ_id", p.prod_id, "ctime", date(r.time()), "image", image(p, 1, base)));
                }
                return ok("data", page(out, pageOf(arg), PAGE));
            }
            case "user/del_fav_prod":
                return removeRecord(u.favs, arg);
            case "user/get_like_prod": {
                List<Object> out = new ArrayList<>();
                for (String id : newestFirst(u.likes)) {
                    Product p = prod(id);
                    out.add(mapOf("prod_id", p.prod_id, "prod_name", p.name, "shop_name", shop(p.shop_id).name, "image", image(p, 1, base), "liky_user_id", u.likes.get(id).id()));
                }
                return ok("data", page(out, pageOf(arg), PAGE));
            }
            case "user/del_like_prod":
                return removeRecord(u.likes, arg);
            case "user/get_chat_list": {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, List<Msg>> e : u.chats.entrySet()) {
                    Shop sh = shop(e.getKey());
                    List<Msg> msgs = e.getValue();
                    out.add(mapOf("user_id", sh.shop_id, "name", sh.name, "family", "", "logo", logo(sh, base),
                            "lastmsg", msgs.get(msgs.size() - 1).text, "newmsg", msgs.stream().anyMatch(x -> !x.seen)));
                }
                Collections.reverse(out);
                return ok("data", page(out, pageOf(arg), PAGE));
            }
            case "user/chat_history": {
                Shop sh = shop(str(b, "seller_id"));
                if (sh == null) return noShop();
                s.chatSeller = sh.shop_id;
                List<Object> out = new ArrayList<>();
                for (Msg x : u.chats.getOrDefault(sh.shop_id, List.of())) {
                    x.seen = true;
                    out.add(mapOf("text", x.text, "sender", x.sender, "create_time", x.create_time));
                }
                return ok("data", out);
            }
            case "chat/user_core":
                return chat(u, s, query);
            case "user/change_password": {
                String pass = str(b, "pass");
                if (!u.pass.equals(str(b, "last_pass"))) return err("last_pass", "رمز عبور فعلی اشتباه است");
                if (pass == null || pass.length() < 6) return err("pass", "رمز عبور باید حداقل ۶ حرف باشد");
                if (!pass.equals(str(b, "re_pass"))) return err("re_pass", "تکرار رمز عبور مطابقت ندارد");
                u.pass = pass;
                return ok();
            }
            case "user/phone_generate": {
                String mob = str(b, "mob");
                if (!validMob(mob)) return err("mob", "شماره موبایل معتبر نیست");
                if (byMob(mob) != null && byMob(mob) != u) return err("exists", "این شماره قبلا ثبت شده است");
                u.mob = mob;
                return ok();
            }
            case "user/profile_customer":
                return ok("data", mapOf("name", u.name, "family", u.family, "email", u.email, "mob", u.mob, "sex", u.sex, "life", u.life, "color_id", u.color_id == null ? "" : u.color_id,
                        "size_shoe", u.size_shoe, "size_clothing", u.size_clothing, "telegram_id", u.telegram_id, "logo", u.logo));
            case "user/update_customer": {
                String email = str(b, "email");
                if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("email", "ایمیل معتبر نیست");
                u.name = str(b, "name");
                u.family = str(b, "family");
                u.email = email;
                u.sex = str(b, "sex");
                u.life = str(b, "life");
                u.color_id = String.join(",", list(b, "color_id"));
                u.size_clothing = String.join(",", list(b, "size_clothing"));
                u.size_shoe = list(b, "size_shoe").isEmpty() ? null : list(b, "size_shoe").get(0);
                u.telegram_id = str(b, "telegram_id");
                return ok();
            }
            case "user/logo": {
                String logo = str(b, "logo");
                try {
                    if (logo == null || Base64.getMimeDecoder().decode(logo).length == 0) return err("logo", "تصویری ارسال نشده است");
                } catch (IllegalArgumentException e) {
                    return err("logo", "تصویر معتبر نیست");
                }
                u.logo = logo;
                return ok();
            }
            default: { // fcm/set_user_id
                String clientKey = str(b, "client_key");
                if (clientKey == null) return err("client_key", "توکن ارسال نشده است");
                tokens.computeIfAbsent(clientKey, k -> new Token()).userId = u.id;
                return ok();
            }
        }
    }

    /** Sending (msg + seller_id in the query) or polling the conversation last opened in this session. */
    private Map<String, Object> chat(User u, StubServer.Session s, Map<String, String> query) {
        String text = query.get("msg");
        if (text != null) {
            Shop sh = shop(query.get("seller_id"));
            if (sh == null || text.isEmpty()) return put(sh == null ? noShop() : err("msg", "پیام خالی است"), "msg", "");
            s.chatSeller = sh.shop_id;
            List<Msg> msgs = u.chats.computeIfAbsent(sh.shop_id, k -> new ArrayList<>());
            msgs.add(msg(text, "USER", true));
            return ok("msg", "");
        }
        List<String> fresh = new ArrayList<>();
        for (Msg x : u.chats.getOrDefault(s.chatSeller == null ? "" : s.chatSeller, List.of()))
            if (!x.seen) {
                x.seen = true;
                fresh.add(x.text);
            }
        return ok("msg", String.join("\n", fresh));
    }

    Msg msg(String text, String sender, boolean seen) {
        Msg message = new Msg();
        message.text = text;
        message.sender = sender;
        message.create_time = String.valueOf(System.currentTimeMillis() / 1000);
        message.seen = seen;
        return message;
    }

    /** CHARSO_REQUEST: products of a main category and age group, page by page; the first page adds offers, stores and filters. */
    private Map<String, Object> charsoo(JsonObject b, User u, String base) {
        String city = str(b, "city_id"), cat = str(b, "cat_id"), age = str(b, "age_id");
        int page = Math.max(1, num(b, "page_number"));
        List<Product> found = new ArrayList<>();
        for (Product p : seed.products)
            if ((city == null || city.equals(shop(p.shop_id).city_id)) && (cat == null || cat.equals(mainCat(p))) && (age == null || age.equals(p.age_id))) found.add(p);
        found.sort(Comparator.comparing((Product p) -> Integer.parseInt(p.prod_id)).reversed());
        List<Shop> shops = new ArrayList<>();
        for (Shop sh : seed.shops)
            if ((city == null || city.equals(sh.city_id)) && (cat == null || sh.cats.contains(cat)) && (age == null || sh.ages.contains(age))) shops.add(sh);
        List<Product> prods = page(found, page, CHARSOO_PAGE);
        if (prods.isEmpty() && (page > 1 || shops.isEmpty())) return ok(); // no data: end of the feed / nothing here
        Map<String, Object> data = mapOf("prods", infos(prods, u, base));
        if (page == 1) {
            List<Product> offers = new ArrayList<>();
            for (Product p : found) if (!p.kind.equals("new")) offers.add(p);
            List<Object> shopList = new ArrayList<>(), filters = new ArrayList<>();
            for (Shop sh : shops) shopList.add(storeData(sh, u, base));
            for (Cat c : seed.cats)
                if (found.stream().anyMatch(p -> p.cat_id.equals(c.cat_id)))
                    filters.add(mapOf("name", c.name, "image", base + "img/cat/" + c.cat_id + ".png", "params", GSON.toJson(mapOf("page_number", 1, "offer_typ", "all",
                            "mainCat", c.parent_id, "cat", List.of(c.cat_id), "age", age == null ? null : List.of(age), "city_id", city))));
            data.put("special_prods", infos(offers, u, base));
            data.put("shop", shopList);
            data.put("filter", filters);
            if (!offers.isEmpty()) data.put("prod", info(offers.get(0), u, base));
        }
        return ok("data", data);
    }

    /** SEARCH_PROD: every filter field SearchRequest carries; empty values do not filter. */
    List<Product> search(JsonObject b) {
        String city = str(b, "city_id"), offer = str(b, "offer_typ"), status = str(b, "status"), shopId = str(b, "shop_id"),
                key = str(b, "search_key"), mainCat = str(b, "mainCat");
        Double min = price(str(b, "min_price")), max = price(str(b, "max_price"));
        List<String> cats = list(b, "cat"), ages = list(b, "age"), sizes = list(b, "size"), mats = list(b, "mat"), brands = list(b, "brand"), colors = list(b, "color");
        List<String> groups = new ArrayList<>(); // a group's head colour stands for its whole group
        for (Colour c : seed.colors) if (colors.contains(c.color_id) && "1".equals(c.is_default_ingrp)) groups.add(c.grp);
        List<Product> out = new ArrayList<>();
        for (Product p : seed.products) {
            Shop sh = shop(p.shop_id);
            if (city != null && !city.equals(sh.city_id)) continue;
            if (offer != null && !offer.equals("all") && !offer.equals(p.kind)) continue;
            if (status != null && !status.equals(p.status)) continue;
            if (min != null && Double.parseDouble(p.price) < min || max != null && Double.parseDouble(p.price) > max) continue;
            if (shopId != null && !shopId.equals(sh.shop_id) && !shopId.equals(sh.shop_alias)) continue;
            if (key != null && !text(p).contains(key.toLowerCase())) continue;
            if (mainCat != null && !mainCat.equals(mainCat(p))) continue;
            if (!cats.isEmpty() && !cats.contains(p.cat_id) && !cats.contains(mainCat(p))) continue;
            if (!ages.isEmpty() && !ages.contains(p.age_id)) continue;
            if (!sizes.isEmpty() && Collections.disjoint(sizes, p.sizes)) continue;
            if (!mats.isEmpty() && !mats.contains(p.mat_id)) continue;
            if (!brands.isEmpty() && !brands.contains(p.brand_id)) continue;
            if (!colors.isEmpty() && p.colors.stream().noneMatch(c -> colors.contains(c) || groups.contains(colour(c).grp))) continue;
            out.add(p);
        }
        String by = String.valueOf(str(b, "typ_order"));
        Comparator<Product> order = Comparator.comparingDouble(p -> by.equals("prod.price") ? Double.parseDouble(p.price)
                : by.equals("prod.prod.liky") ? likeCount(p) : by.equals("prod.count_view") ? p.count_view : Integer.parseInt(p.prod_id));
        out.sort("ASC".equals(str(b, "order")) ? order : order.reversed());
        return out;
    }

    private List<Shop> stores(JsonObject b) {
        String city = str(b, "city_id"), mall = str(b, "mall_id"), word = str(b, "keyword");
        List<String> cats = list(b, "cat"), ages = list(b, "age");
        JsonObject center = b.has("center") && b.get("center").isJsonObject() ? b.getAsJsonObject("center") : null;
        List<Shop> out = new ArrayList<>();
        for (Shop sh : seed.shops) {
            if (city != null && !city.equals(sh.city_id) || mall != null && !mall.equals(sh.mall_id)) continue;
            if (!cats.isEmpty() && Collections.disjoint(cats, sh.cats) || !ages.isEmpty() && Collections.disjoint(ages, sh.ages)) continue;
            if (word != null && !(sh.name + " " + sh.en_name + " " + sh.shop_alias + " " + sh.motto).toLowerCase().contains(word.toLowerCase())) continue;
            if (center != null && km(center, sh) > MAP_RADIUS_KM) continue;
            out.add(sh);
        }
        if (center != null) out.sort(Comparator.comparingDouble(sh -> km(center, sh)));
        return out;
    }

    private static double km(JsonObject c, Shop sh) {
        return StubServer.distanceMeters(c.get("lat").getAsDouble(), c.get("lng").getAsDouble(), Double.parseDouble(sh.lat), Double.parseDouble(sh.lng)) / 1000;
    }

    // ---- JSON shapes the app reads ----

    Map<String, Object> info(Product p, User u, String base) {
        Shop sh = shop(p.shop_id);
        Size size = size(p.sizes.get(0));
        Colour col = colour(p.colors.get(0));
        String typ = p.kind.equals("discount") ? "DISCOUNT" : p.kind.equals("auction") ? "AUCTION" : null;
        String name = Map.of("new", "جدید", "discount", "تخفیف", "auction", "حراج", "shopper_offer", "پیشنهاد فروشنده").get(p.kind);
        long expire = startTime + p.offer_days * 86400L;
        return mapOf("shop_name", sh.name, "shop_alias", sh.shop_alias, "time_elapsed", typ == null ? 0 : Math.max(0, expire - System.currentTimeMillis() / 1000),
                "prod_id", p.prod_id, "user_id", p.shop_id, "liky_user_id", u == null || !u.likes.containsKey(p.prod_id) ? null : u.likes.get(p.prod_id).id(),
                "mat_id", p.mat_id, "age_id", p.age_id, "size_id", size.size_id, "start", date(startTime), "expire", typ == null ? null : date(expire),
                "image", image(p, 1, base), "cat_name", cat(p.cat_id).name, "size_name", size.name, "brand_name", brand(p.brand_id).name,
                "age_name", age(p.age_id).name, "announce_name", name, "offer_amount_typ", typ == null ? null : "PERCENT",
                "ctime", date(startTime - 86400 + Long.parseLong(p.prod_id) * 600), "name", p.name, "cat_id", p.cat_id, "brand_id", p.brand_id,
                "auction_time", typ == null ? null : date(expire), "dscr", p.dscr, "tag", String.join(",", p.tags), "deleted", "0",
                "liky", String.valueOf(likeCount(p)), "disliky", "0", "color", col.name, "color_id", col.color_id, "price", p.price,
                "count_view", String.valueOf(p.count_view), "status", p.status, "is_active", "1", "parent_id", "0", "share_count", "0",
                "shopper_offer", p.kind.equals("shopper_offer") ? "1" : "0", "private", "0", "offer_id", typ == null ? null : p.prod_id,
                "offer_typ", typ, "offer_amount", typ == null ? null : p.offer_amount, "offer_start", typ == null ? null : date(startTime),
                "offer_expire", typ == null ? null : date(expire), "OfferName", name, "fav_id", u == null || !u.favs.containsKey(p.prod_id) ? null : u.favs.get(p.prod_id).id());
    }

    private List<Object> infos(List<Product> ps, User u, String base) {
        List<Object> out = new ArrayList<>();
        for (Product p : ps) out.add(info(p, u, base));
        return out;
    }

    private Map<String, Object> detail(Product p, User u, String base) {
        Map<String, Object> d = info(p, u, base);
        List<Object> images = new ArrayList<>(), sizes = new ArrayList<>(), colours = new ArrayList<>(), tags = new ArrayList<>(), clons = new ArrayList<>(), others = new ArrayList<>();
        List<Product> similar = new ArrayList<>(), related = new ArrayList<>();
        for (int i = 1; i <= p.images; i++) images.add(mapOf("images", image(p, i, base)));
        for (String id : p.sizes) sizes.add(size(id));
        for (String id : p.colors) colours.add(colour(id));
        for (String id : p.other_color) others.add(colour(id));
        for (String t : p.tags) tags.add(mapOf("name", t));
        for (Product o : seed.products) {
            if (o == p) continue;
            if (o.cat_id.equals(p.cat_id)) similar.add(o);
            if (o.shop_id.equals(p.shop_id)) related.add(o);
            if (p.clons.contains(o.prod_id) || o.clons.contains(p.prod_id)) clons.add(mapOf("prod_id", o.prod_id, "color_id", o.colors.stream().map(this::colour).toList()));
        }
        Brand br = brand(p.brand_id);
        d.putAll(mapOf("text", p.dscr, "mat_name", mat(p.mat_id).name, "brand_image", brand(br, base).get("image"), "like", d.get("liky"),
                "user_follow", u != null && u.favs.containsKey(p.prod_id) ? 1 : 0, "user_like", u != null && u.likes.containsKey(p.prod_id) ? 1 : 0,
                "images", images, "size_id", sizes, "color_id", colours, "tag", tags, "clons", clons, "other_color", others,
                "similar", infos(similar, u, base), "related", infos(related, u, base)));
        return d;
    }

    private Map<String, Object> row(Shop sh, User u, String base) {
        Map<String, List<Object>> byKind = new HashMap<>();
        List<Object> brands = new ArrayList<>(), cats = new ArrayList<>();
        Set<String> brandIds = new LinkedHashSet<>(), catIds = new LinkedHashSet<>();
        for (Product p : seed.products)
            if (p.shop_id.equals(sh.shop_id)) {
                byKind.computeIfAbsent(p.kind, k -> new ArrayList<>()).add(info(p, u, base));
                brandIds.add(p.brand_id);
                catIds.add(p.cat_id);
            }
        for (String id : brandIds) brands.add(brand(brand(id), base));
        for (String id : catIds) cats.add(cat(cat(id), base));
        List<Object> auction = byKind.getOrDefault("auction", List.of()), discount = byKind.getOrDefault("discount", List.of()),
                fresh = byKind.getOrDefault("new", List.of());
        return mapOf("slider", mapOf("AUCTION", auction, "DISCOUNT", discount, "NEW", fresh, "shopper_offer", byKind.getOrDefault("shopper_offer", List.of())),
                "auction", auction, "discount", discount, "NEW", fresh, "brand", brands, "cat", cats, "gender", List.of());
    }

    private Map<String, Object> shopInfo(Shop sh, User u, String base) {
        Mall ml = mall(sh.mall_id);
        return mapOf("mall_adrs", mapOf("name", ml == null ? null : ml.name, "adrs", ml == null ? sh.area : ml.address), "logo", logo(sh, base), "name", sh.name,
                "en_name", sh.en_name, "shop_id", sh.shop_id, "phone", sh.phone, "shop_alias", sh.shop_alias, "instagram", sh.instagram,
                "telegram_id", sh.telegram_id, "user_follow", u != null && u.follows.containsKey(sh.shop_id) ? 1 : 0);
    }

    private Map<String, Object> storeData(Shop sh, User u, String base) {
        Mall ml = mall(sh.mall_id);
        List<Object> ages = new ArrayList<>(), cats = new ArrayList<>();
        for (String id : sh.ages) ages.add(age(id));
        for (String id : sh.cats) cats.add(cat(cat(id), base));
        City city = seed.cities.stream().filter(c -> c.city_id.equals(sh.city_id)).findFirst().orElse(null);
        return mapOf("mall_name", ml == null ? null : ml.name, "area", sh.area, "city_name", city == null ? null : city.name, "age_ids", ages, "cat", cats,
                "shop_gps_lat", sh.lat, "shop_gps_lng", sh.lng, "fav_id", u != null && u.follows.containsKey(sh.shop_id) ? u.follows.get(sh.shop_id).id() : null,
                "logo", logo(sh, base), "shop_id", sh.shop_id, "shop_name", sh.name, "shop_en_name", sh.en_name, "shop_alias", sh.shop_alias, "shop_motto", sh.motto);
    }

    private List<Object> cats(String base, boolean mainOnly) {
        List<Object> out = new ArrayList<>();
        for (Cat c : seed.cats) if (!mainOnly || c.parent_id.equals("0")) out.add(cat(c, base));
        return out;
    }

    private static Map<String, Object> cat(Cat c, String base) {
        return mapOf("cat_id", c.cat_id, "parent_id", c.parent_id, "title", c.name, "name", c.name, "icon", base + "img/cat/" + c.cat_id + ".png", "age_ids", c.age_ids);
    }

    private static Map<String, Object> brand(Brand br, String base) {
        return mapOf("brand_id", br.brand_id, "name", br.name, "image", base + "img/brand/" + br.brand_id + ".png", "cat_ids", br.cat_ids);
    }

    private static String logo(Shop sh, String base) { return base + "img/shop/" + sh.shop_alias + ".png"; }

    private static String image(Product p, int n, String base) { return base + "img/prod/" + p.prod_id + "_" + n + ".png"; }

    // ---- lookups and small helpers ----

    Shop shop(String idOrAlias) {
        for (Shop sh : seed.shops) if (sh.shop_id.equals(idOrAlias) || sh.shop_alias.equals(idOrAlias)) return sh;
        return null;
    }

    Product prod(String id) { return seed.products.stream().filter(p -> p.prod_id.equals(id)).findFirst().orElse(null); }
    Cat cat(String id) { return seed.cats.stream().filter(c -> c.cat_id.equals(id)).findFirst().orElse(null); }
    Brand brand(String id) { return seed.brands.stream().filter(c -> c.brand_id.equals(id)).findFirst().orElse(null); }
    Size size(String id) { return seed.sizes.stream().filter(c -> c.size_id.equals(id)).findFirst().orElse(null); }
    Colour colour(String id) { return seed.colors.stream().filter(c -> c.color_id.equals(id)).findFirst().orElse(null); }
    Mat mat(String id) { return seed.mats.stream().filter(c -> c.mat_id.equals(id)).findFirst().orElse(null); }
    Age age(String id) { return seed.ages.stream().filter(c -> c.age_id.equals(id)).findFirst().orElse(null); }
    Mall mall(String id) { return seed.malls.stream().filter(c -> c.mall_id.equals(id)).findFirst().orElse(null); }
    User byMob(String mob) { return users.values().stream().filter(x -> x.mob.equals(mob)).findFirst().orElse(null); }

    private String mainCat(Product p) { Cat c = cat(p.cat_id); return c.parent_id.equals("0") ? c.cat_id : c.parent_id; }

    private int likeCount(Product p) { return p.liky + (int) users.values().stream().filter(x -> x.likes.containsKey(p.prod_id)).count(); }

    private String text(Product p) {
        return (p.name + " " + p.dscr + " " + String.join(" ", p.tags) + " " + brand(p.brand_id).name + " " + cat(p.cat_id).name + " " + shop(p.shop_id).name).toLowerCase();
    }

    private String next() { return String.valueOf(++seq); }

    private Rec rec() { return new Rec(next(), System.currentTimeMillis() / 1000); }

    private static List<String> newestFirst(Map<String, Rec> recs) {
        List<String> ids = new ArrayList<>(recs.keySet());
        Collections.reverse(ids);
        return ids;
    }

    private static Map<String, Object> removeRecord(Map<String, Rec> recs, String recordId) {
        return recs.values().removeIf(r -> r.id().equals(recordId)) ? ok() : err("not_found", "مورد پیدا نشد");
    }

    private static Map<String, Object> noShop() { return err("not_found", "فروشگاه پیدا نشد"); }

    static boolean validMob(String mob) { return mob != null && mob.matches("09\\d{9}"); }

    static String date(long sec) { return DATE.format(Instant.ofEpochSecond(sec)); }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A request value as text; absent, null and "" all count as not sent. */
    static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    /** A page number from the path ("" = first page). */
    static int pageOf(String arg) {
        return arg.matches("\\d+") ? Math.max(1, Integer.parseInt(arg)) : 1;
    }

    static int num(JsonObject b, String key) {
        try {
            return str(b, key) == null ? 0 : Integer.parseInt(str(b, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Double price(String s) {
        try {
            return s == null ? null : Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A list value: a JSON array, or one comma-separated string ("7,12,30"). */
    static List<String> list(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = b.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) { if (x.isJsonPrimitive() && !x.getAsString().isEmpty()) out.add(x.getAsString()); }
        else if (str(b, key) != null) for (String x : str(b, key).split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    static Map<String, Object> put(Map<String, Object> map, String key, Object value) {
        map.put(key, value);
        return map;
    }

    static Map<String, Object> ok(Object... kv) { return put(mapOf(kv), "succ", 1); }

    static Map<String, Object> err(String code, String message) { return mapOf("succ", 0, "err", code, "err_msgs", List.of(message)); }
}
