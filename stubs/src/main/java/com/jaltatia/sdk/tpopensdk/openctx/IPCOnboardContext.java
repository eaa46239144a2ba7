/*
 * Stand-in for the LAN SDK's Wi-Fi onboarding (see TPOpenSDK): the Wi-Fi name and password become
 * a sound the camera hears, 16 kHz 16-bit mono PCM, each half byte a 40 ms tone (1 kHz + 150 Hz a
 * step), framed by a 4 kHz tone.
 */
package com.jaltatia.sdk.tpopensdk.openctx;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class IPCOnboardContext {
    private static final int RATE = 16000;
    private String ssid = "";
    private String password = "";

    public int setOnboardWifiInfo(String ssid, String password) {
        this.ssid = ssid == null ? "" : ssid;
        this.password = password == null ? "" : password;
        return 0;
    }

    public byte[] audioConfigGenerator() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tone(out, 4000);
        for (byte b : (ssid + "\n" + password).getBytes(StandardCharsets.UTF_8)) {
            tone(out, 1000 + 150 * ((b >> 4) & 0xF));
            tone(out, 1000 + 150 * (b & 0xF));
        }
        tone(out, 4000);
        return out.toByteArray();
    }

    private static void tone(ByteArrayOutputStream out, int hz) {
        int samples = RATE * 40 / 1000;
        for (int i = 0; i < samples; i++) {
            short s = (short) (Math.sin(2 * Math.PI * hz * i / RATE) * 12000);
            out.write(s & 0xFF);
            out.write((s >> 8) & 0xFF);
        }
    }
}
