/*
 * Keeps the local user's profile fields, device identifier, account secret and terms-acceptance
 * time in the private "usuario_guia" SharedPreferences file. The setters for whatsapp, instagram,
 * bio and telefone trim their input and store null for blank values, while nome, local and the
 * photo URL are stored as given. getDeviceId and getSegredo create and persist a value on their
 * first read, so later calls return the same value until limpar empties the file. estaIdentificado
 * reads nome and local to decide whether the profile counts as complete.
 */
package com.example.guiasalvaterra.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

import kotlin.text.StringsKt;


public final class UsuarioPrefs {
    private static final String KEY_BIO = "bio";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_FOTO_PERFIL_URL = "foto_perfil_url";
    private static final String KEY_INSTAGRAM = "instagram";
    private static final String KEY_LOCAL = "local";
    private static final String KEY_NOME = "nome";
    private static final String KEY_SEGREDO = "segredo_conta";
    private static final String KEY_TELEFONE = "telefone";
    private static final String KEY_TERMOS_ACEITOS_EM = "termos_aceitos_em";
    private static final String KEY_WHATSAPP = "whatsapp";
    public static final Companion Companion = new Companion();
    /**
     * Kept so getDeviceId can reach the content resolver.
     */
    private final Context appContext;
    private final SharedPreferences prefs;

    public UsuarioPrefs(Context context) {
        this.appContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = this.appContext.getSharedPreferences("usuario_guia", 0);
        this.prefs = sharedPreferences;
    }

    public final String getNome() {
        return this.prefs.getString(KEY_NOME, null);
    }

    /**
     * Stored without trimming, so a blank nome is saved as it is and makes estaIdentificado return
     * false.
     */
    public final void setNome(String nome) {
        this.prefs.edit().putString(KEY_NOME, nome).apply();
    }

    public final String getLocal() {
        return this.prefs.getString(KEY_LOCAL, null);
    }

    public final void setLocal(String local) {
        this.prefs.edit().putString(KEY_LOCAL, local).apply();
    }

    public final String getWhatsapp() {
        return this.prefs.getString(KEY_WHATSAPP, null);
    }

    // Valores em branco são gravados como null
    public final void setWhatsapp(String whatsapp) {
        // A null or blank argument stores null, which removes the key.
        String valor = null;
        if (whatsapp != null) {
            // Example: "  abc  " is stored as "abc", while "   " trims to empty and is stored as
            // null.
            String limpo = StringsKt.trim(whatsapp).toString();
            if (!StringsKt.isBlank(limpo)) {
                valor = limpo;
            }
        }
        this.prefs.edit().putString(KEY_WHATSAPP, valor).apply();
    }

    public final String getInstagram() {
        return this.prefs.getString(KEY_INSTAGRAM, null);
    }

    /**
     * Uses the same trim-and-blank rule as setWhatsapp.
     */
    public final void setInstagram(String instagram) {
        String valor = null;
        if (instagram != null) {
            String limpo = StringsKt.trim(instagram).toString();
            if (!StringsKt.isBlank(limpo)) {
                valor = limpo;
            }
        }
        this.prefs.edit().putString(KEY_INSTAGRAM, valor).apply();
    }

    public final String getBio() {
        return this.prefs.getString(KEY_BIO, null);
    }

    public final void setBio(String bio) {
        String valor = null;
        if (bio != null) {
            String limpo = StringsKt.trim(bio).toString();
            if (!StringsKt.isBlank(limpo)) {
                valor = limpo;
            }
        }
        this.prefs.edit().putString(KEY_BIO, valor).apply();
    }

    public final String getDeviceId() {
        String deviceId = this.prefs.getString(KEY_DEVICE_ID, null);
        // Only null triggers regeneration here, unlike getSegredo, which also replaces a blank
        // value.
        if (deviceId != null) {
            return deviceId;
        }
        // Prefers the platform's ANDROID_ID and falls back to a random UUID only when that lookup
        // returns null. The result is stored so that later calls skip the lookup.
        String novoId = Settings.Secure.getString(this.appContext.getContentResolver(), "android_id");
        if (novoId == null) {
            novoId = UUID.randomUUID().toString();
        }
        this.prefs.edit().putString(KEY_DEVICE_ID, novoId).apply();
        return novoId;
    }

    /**
     * A missing value, or one that is blank, is replaced by a new random UUID.
     * Clearing the prefs therefore yields a different secret.
     */
    public final String getSegredo() {
        String segredo = this.prefs.getString(KEY_SEGREDO, null);
        if (segredo != null && !StringsKt.isBlank(segredo)) {
            return segredo;
        }
        String novoSegredo = UUID.randomUUID().toString();
        this.prefs.edit().putString(KEY_SEGREDO, novoSegredo).apply();
        return novoSegredo;
    }

    public final String getTelefone() {
        return this.prefs.getString(KEY_TELEFONE, null);
    }

    /**
     * Uses the same trim-and-blank rule as setWhatsapp, so "  " stores null.
     */
    public final void setTelefone(String telefone) {
        String valor = null;
        if (telefone != null) {
            String limpo = StringsKt.trim(telefone).toString();
            if (!StringsKt.isBlank(limpo)) {
                valor = limpo;
            }
        }
        this.prefs.edit().putString(KEY_TELEFONE, valor).apply();
    }

    public final String getFotoPerfilUrl() {
        return this.prefs.getString(KEY_FOTO_PERFIL_URL, null);
    }

    /**
     * Stored untrimmed, and a null url removes the key.
     */
    public final void setFotoPerfilUrl(String url) {
        this.prefs.edit().putString(KEY_FOTO_PERFIL_URL, url).apply();
    }

    public final Long getTermosAceitosEm() {
        // 0 means the terms were not accepted, and any value of 0 or below reads back as null.
        long aceitosEm = this.prefs.getLong(KEY_TERMOS_ACEITOS_EM, 0L);
        if (aceitosEm > 0) {
            return Long.valueOf(aceitosEm);
        }
        return null;
    }

    public final void setTermosAceitosEm(Long timestamp) {
        // null is stored as 0, which the getter maps back to null. Example: after
        // setTermosAceitosEm(null), getTermosAceitosEm() returns null.
        this.prefs.edit().putLong(KEY_TERMOS_ACEITOS_EM, timestamp != null ? timestamp.longValue() : 0L).apply();
    }

    /**
     * Both nome and local must be present and must not be blank. Either one missing is
     * enough to return false.
     */
    public final boolean estaIdentificado() {
        // nome is checked first, so local is not read when nome is missing or blank.
        String nome = getNome();
        if (nome == null || StringsKt.isBlank(nome)) {
            return false;
        }
        String local = getLocal();
        if (local == null || StringsKt.isBlank(local)) {
            return false;
        }
        return true;
    }

    public final void limpar() {
        // Removes every key, including device_id and segredo_conta, so the next reads generate new
        // values. The device id can come back the same when ANDROID_ID is unchanged.
        this.prefs.edit().clear().apply();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
