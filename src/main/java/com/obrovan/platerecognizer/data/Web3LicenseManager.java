package com.obrovan.platerecognizer.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.alert.EmailAlerter;

import java.math.BigInteger;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/**
 * Wallet licence: the imported wallet's address is kept in the "license" preferences, and its
 * licence expiry is read from the licence contract over the chain's JSON-RPC endpoint.
 */
public final class Web3LicenseManager {
    public final SharedPreferences prefs;

    public interface VerifyCallback {
        void onResult(boolean success, String message, long remainingDays);
    }

    public Web3LicenseManager(Context context) {
        this.prefs = context.getSharedPreferences("license", Context.MODE_PRIVATE);
    }

    /** Takes a private key of 64 hex digits (an optional 0x) and keeps its wallet address. */
    public boolean importWallet(String key) {
        String hex = key.startsWith("0x") || key.startsWith("0X") ? key.substring(2) : key;
        if (!hex.matches("[0-9a-fA-F]{64}")) {
            return false;
        }
        prefs.edit().putString("wallet_address", Credentials.create(hex).getAddress()).apply();
        return true;
    }

    public String getWalletAddress() {
        return prefs.getString("wallet_address", null);
    }

    public void clearWallet() {
        prefs.edit().remove("wallet_address").apply();
    }

    public void verifyLicense(VerifyCallback callback) {
        new Thread(new androidx.camera.core.processing.c(this, callback, getWalletAddress(), 9)).start();
    }

    /** Asks the licence contract for the wallet's expiry (seconds since 1970; 0 means none). */
    public static void doVerify(Web3LicenseManager manager, VerifyCallback callback, String address) {
        if (address == null || address.isEmpty()) {
            callback.onResult(false, "❌ 未导入钱包", 0);
            return;
        }
        BigInteger expiry;
        try {
            String selector = Hash.sha3String("licenseExpiry(address)").substring(2, 10);
            String data = "0x" + selector + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(address), 64);
            JSONObject call = new JSONObject().put("to", manager.prefs.getString("license_contract",
                    "0x5a1e5a1e5a1e5a1e5a1e5a1e5a1e5a1e5a1e5a1e")).put("data", data);
            JSONObject payload = new JSONObject().put("jsonrpc", "2.0").put("id", 1).put("method", "eth_call")
                    .put("params", new JSONArray().put(call).put("latest"));
            Request req = new Request.Builder()
                    .url(manager.prefs.getString("rpc_url", "https://rpc.northwind-apps.example"))
                    .post(RequestBody.create(payload.toString(), EmailAlerter.JSON_MEDIA_TYPE)).build();
            try (Response resp = EmailAlerter.HTTP_CLIENT.newCall(req).execute()) {
                JSONObject reply = new JSONObject(resp.body().string());
                if (!resp.isSuccessful() || reply.has("error")) {
                    throw new java.io.IOException(resp.isSuccessful() ? reply.optString("error") : "HTTP " + resp.code());
                }
                String result = reply.optString("result", "0x");
                expiry = result.length() > 2 ? Numeric.toBigInt(result) : BigInteger.ZERO;
            }
        } catch (Exception e) {
            callback.onResult(false, "⚠️ 网络错误，无法查询许可证: " + e.getMessage(), 0);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        if (expiry.signum() == 0) {
            callback.onResult(false, "❌ 该钱包没有许可证", 0);
        } else if (expiry.longValue() <= now) {
            callback.onResult(false, "❌ 许可证已过期", 0);
        } else {
            long days = (expiry.longValue() - now) / 86400;
            callback.onResult(true, "✅ 许可证有效，剩余 " + days + " 天", days);
        }
    }
}
