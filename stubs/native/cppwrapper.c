/*
 * Stand-in for the missing native library of model/analyticstrack/wrapper/CppWrapper (loaded as "cppwrapper").
 * ttt() gives the cipher transformation for AESCrypt, ttp() a fresh RSA public key each call: X.509
 * SubjectPublicKeyInfo, Base64, with a random odd 2048-bit modulus and e = 65537. It parses and encrypts;
 * no private key exists for it. ttd() and ttu() have no callers and are not provided.
 */
#include <jni.h>
#include <stdio.h>

static const char TRANSFORMATION[] = "RSA/ECB/PKCS1Padding";

/* DER around the 256 modulus bytes: SEQUENCE { AlgorithmIdentifier rsaEncryption, BIT STRING { SEQUENCE { INTEGER n, INTEGER e } } } */
static const unsigned char SPKI_HEAD[] = {
    0x30, 0x82, 0x01, 0x22, 0x30, 0x0d, 0x06, 0x09, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x01, 0x05, 0x00,
    0x03, 0x82, 0x01, 0x0f, 0x00, 0x30, 0x82, 0x01, 0x0a, 0x02, 0x82, 0x01, 0x01, 0x00
};
static const unsigned char SPKI_TAIL[] = {0x02, 0x03, 0x01, 0x00, 0x01};
#define MODULUS_LEN 256
#define SPKI_LEN (sizeof SPKI_HEAD + MODULUS_LEN + sizeof SPKI_TAIL)

JNIEXPORT jbyteArray JNICALL
Java_com_dradavia_wallet_model_analyticstrack_wrapper_CppWrapper_ttt(JNIEnv *env, jobject self) {
    jsize len = sizeof TRANSFORMATION - 1;
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) TRANSFORMATION);
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_dradavia_wallet_model_analyticstrack_wrapper_CppWrapper_ttp(JNIEnv *env, jobject self) {
    static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    unsigned char der[SPKI_LEN];
    char text[SPKI_LEN / 3 * 4 + 1];
    unsigned char *modulus = der + sizeof SPKI_HEAD;
    size_t i, j = 0;

    FILE *random = fopen("/dev/urandom", "rb");
    size_t got = random ? fread(modulus, 1, MODULUS_LEN, random) : 0;
    if (random) fclose(random);
    if (got != MODULUS_LEN) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "no random bytes");
        return NULL;
    }
    modulus[0] |= 0x80;
    modulus[MODULUS_LEN - 1] |= 0x01;
    for (i = 0; i < sizeof SPKI_HEAD; i++) der[i] = SPKI_HEAD[i];
    for (i = 0; i < sizeof SPKI_TAIL; i++) der[sizeof SPKI_HEAD + MODULUS_LEN + i] = SPKI_TAIL[i];

    /* SPKI_LEN (294) is a multiple of 3, so the Base64 text needs no padding. */
    for (i = 0; i < SPKI_LEN; i += 3) {
        unsigned long v = (unsigned long) der[i] << 16 | der[i + 1] << 8 | der[i + 2];
        text[j++] = B64[v >> 18 & 63];
        text[j++] = B64[v >> 12 & 63];
        text[j++] = B64[v >> 6 & 63];
        text[j++] = B64[v & 63];
    }
    text[j] = 0;
    return (*env)->NewStringUTF(env, text);
}
