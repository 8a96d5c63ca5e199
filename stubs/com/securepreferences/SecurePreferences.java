// Stand-in for Secure Preferences: SharedPreferences whose keys and values are stored AES-encrypted
// (the AES key is the SHA-256 of the password) in an ordinary preferences file.
package com.securepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences implements SharedPreferences {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final SharedPreferences store;
    private final byte[] key;

    public SecurePreferences(Context context, String password, String fileName) {
        store = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        key = sha256(password.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) md.update(p);
            return md.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv, 0, 16));
        return c;
    }

    /** AES/CBC, Base64 of IV + cipher text; a null iv means a random one. */
    private String encrypt(String text, byte[] iv) {
        if (iv == null) RANDOM.nextBytes(iv = new byte[16]);
        try {
            byte[] ct = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + ct.length);
            System.arraycopy(ct, 0, out, 16, ct.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        byte[] in = Base64.getDecoder().decode(stored);
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, in).doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong password or altered entry throws here, whereas the library's decrypt returns
            // null, so its getters give the default value instead.
            throw new IllegalStateException(e);
        }
    }

    /** The stored name of a key: encrypted with an IV derived from it, so it is always the same. */
    private String name(String k) {
        // The library stores a one-way SHA-256 hash of each key name; this stub encrypts the name
        // instead, which is what lets getAll decrypt it.
        return encrypt(k, sha256(key, k.getBytes(StandardCharsets.UTF_8)));
    }

    private String value(String k) {
        String v = store.getString(name(k), null);
        return v == null ? null : decrypt(v);
    }

    private Set<String> decryptAll(Set<String> set) {
        Set<String> out = new HashSet<>();
        for (String s : set) out.add(decrypt(s));
        return out;
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, ?> e : store.getAll().entrySet()) {
            Object v = e.getValue();
            all.put(decrypt(e.getKey()), v instanceof Set ? decryptAll((Set<String>) v) : decrypt((String) v));
        }
        return all;
    }

    @Override
    public String getString(String k, String def) {
        String v = value(k);
        return v == null ? def : v;
    }

    @Override
    public Set<String> getStringSet(String k, Set<String> def) {
        Set<String> v = store.getStringSet(name(k), null);
        return v == null ? def : decryptAll(v);
    }

    @Override
    public int getInt(String k, int def) {
        String v = value(k);
        return v == null ? def : Integer.parseInt(v);
    }

    @Override
    public long getLong(String k, long def) {
        String v = value(k);
        return v == null ? def : Long.parseLong(v);
    }

    @Override
    public float getFloat(String k, float def) {
        String v = value(k);
        return v == null ? def : Float.parseFloat(v);
    }

    @Override
    public boolean getBoolean(String k, boolean def) {
        String v = value(k);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    @Override
    public boolean contains(String k) {
        return store.contains(name(k));
    }

    @Override
    public Editor edit() {
        return new Editor(store.edit());
    }

    // The app registers no listeners; these pass them to the underlying file (encrypted key names).
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) {
        store.registerOnSharedPreferenceChangeListener(l);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) {
        store.unregisterOnSharedPreferenceChangeListener(l);
    }

    /** Encrypts keys and values on their way into the file; reusable after commit. */
    public class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor e;

        Editor(SharedPreferences.Editor e) { this.e = e; }

        @Override
        public Editor putString(String k, String v) {
            e.putString(name(k), v == null ? null : encrypt(v, null));
            return this;
        }

        @Override
        public Editor putStringSet(String k, Set<String> v) {
            Set<String> enc = null;
            if (v != null) {
                enc = new HashSet<>();
                for (String s : v) enc.add(encrypt(s, null));
            }
            e.putStringSet(name(k), enc);
            return this;
        }

        @Override
        public Editor putInt(String k, int v) { return putString(k, String.valueOf(v)); }

        @Override
        public Editor putLong(String k, long v) { return putString(k, String.valueOf(v)); }

        @Override
        public Editor putFloat(String k, float v) { return putString(k, String.valueOf(v)); }

        @Override
        public Editor putBoolean(String k, boolean v) { return putString(k, String.valueOf(v)); }

        @Override
        public Editor remove(String k) {
            e.remove(name(k));
            return this;
        }

        @Override
        public Editor clear() {
            e.clear();
            return this;
        }

        @Override
        public boolean commit() { return e.commit(); }

        @Override
        public void apply() { e.apply(); }
    }
}
