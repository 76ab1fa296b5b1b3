#!/bin/sh
# Stand-in for the wallet-core native library: builds an empty libTrustWalletCore.so into the folder given.
# CC picks the compiler (default gcc, the host: x86-64 or Arm); e.g. CC=aarch64-linux-gnu-gcc ./build.sh out/arm64-v8a
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
mkdir -p "$out"
${CC:-gcc} -shared -fPIC -o "$out/libTrustWalletCore.so" "$(dirname "$0")/trustwalletcore.c"
