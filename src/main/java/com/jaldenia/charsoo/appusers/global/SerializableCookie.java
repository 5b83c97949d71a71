/*
 * Makes java.net.HttpCookie storable with Java object serialization. On write it stores the name,
 * value, domain, path, max age, secure flag and version by hand; on read it builds a new
 * HttpCookie from them.
 */
package com.jaldenia.charsoo.appusers.global;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableCookie implements Serializable {

    /**
     * Transient, so default serialization skips the HttpCookie; writeObject and readObject carry
     * its fields instead.
     */
    private transient HttpCookie cookie;

    public SerializableCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    // HttpCookie itself is not Serializable, so its fields are written one by one.
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getPath());
        out.writeLong(cookie.getMaxAge());
        out.writeBoolean(cookie.getSecure());
        out.writeInt(cookie.getVersion());
    }

    /**
     * Reads the fields in exactly the order writeObject writes them, so changing one order without
     * the other corrupts stored cookies. Attributes that are not written come back with
     * HttpCookie's defaults.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        cookie = new HttpCookie((String) in.readObject(), (String) in.readObject());
        cookie.setDomain((String) in.readObject());
        cookie.setPath((String) in.readObject());
        cookie.setMaxAge(in.readLong());
        cookie.setSecure(in.readBoolean());
        cookie.setVersion(in.readInt());
    }
}
