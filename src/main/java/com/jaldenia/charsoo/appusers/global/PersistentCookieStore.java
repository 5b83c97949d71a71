/*
 * Backs an in-memory CookieStore, taken from a fresh CookieManager, with the SharedPreferences
 * file "cookies". The constructor reloads every saved entry into memory; after that, get,
 * getCookies and getURIs read memory only, while add, remove and removeAll change both. Because
 * keys join host and name, a later cookie with the same host and name overwrites the saved one.
 */
package com.jaldenia.charsoo.appusers.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A CookieStore that keeps its cookies in memory and also in SharedPreferences, so the session
 * survives a restart. Each cookie is saved under "host|name" as a Base64 serialized
 * SerializableCookie.
 */
public class PersistentCookieStore implements CookieStore {

    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The host is everything before the first '|'; a key without '|' gives indexOf -1 and
            // substring throws.
            String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            store.add(URI.create("http://" + host), decode((String) entry.getValue()));
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // The memory store is updated first; apply then writes the preference asynchronously.
        preferences.edit().putString(uri.getHost() + "|" + cookie.getName(), encode(cookie)).apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry is dropped even when the memory store held no such cookie.
        preferences.edit().remove(uri.getHost() + "|" + cookie.getName()).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // clear empties the whole "cookies" preferences file, not just the entries this class
        // wrote.
        preferences.edit().clear().apply();
        return store.removeAll();
    }

    private static String encode(HttpCookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableCookie(cookie));
        } catch (IOException e) {
            // Serialization failures are rethrown unchecked, so add throws instead of returning.
            throw new IllegalStateException(e);
        }
        // NO_WRAP keeps the string on one line and matches the flag decode uses.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static HttpCookie decode(String encoded) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return ((SerializableCookie) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException e) {
            // A stored value that cannot be read back throws here, which makes the constructor
            // fail.
            throw new IllegalStateException(e);
        }
    }
}
