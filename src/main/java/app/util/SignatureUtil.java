/*
 * Reads the signing certificates of an installed package through PackageManager and hashes each
 * one with MD5, SHA1 or SHA256 into lowercase hex. getSignatureHashes drives the other two methods
 * and returns one entry per certificate, in the order the package reports them.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SignatureUtil {
    public static ArrayList<String> getSignatureHashes(Context context, String packageName, String signatureType) {
        ArrayList<String> result = new ArrayList<String>();
        try {
            Signature[] signatures = getPackageSignatures(context, packageName);
            for (Signature certificate : signatures) {
                // An unrecognised signatureType leaves this marker text, so the list still holds
                // one entry per certificate.
                String digested = "error!";
                if ("MD5".equals(signatureType)) {
                    digested = hashSignature(certificate, "MD5");
                }
                else if ("SHA1".equals(signatureType)) {
                    digested = hashSignature(certificate, "SHA1");
                }
                else if ("SHA256".equals(signatureType)) {
                    digested = hashSignature(certificate, "SHA256");
                }
                result.add(digested);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Signature[] getPackageSignatures(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String hashSignature(Signature signature, String signatureType) {
        byte[] signatureBytes = signature.toByteArray();
        String digested = "error!";
        try {
            // An unsupported algorithm name throws NoSuchAlgorithmException, which leaves the
            // error marker as the result.
            MessageDigest messageDigest = MessageDigest.getInstance(signatureType);
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(signatureBytes);
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing in 0x100 forces three hex digits, so substring(1, 3) keeps two digits
                    // with any leading zero: byte 0x0A gives 10a and then 0a, and byte -1 gives
                    // 1ff and then ff.
                    hex.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
                }
                digested = hex.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digested;
    }
}
