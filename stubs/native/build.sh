#!/bin/sh
# Builds libcppwrapper.so, the stand-in for CppWrapper's native library, into the folder given.
# CC picks the compiler (default gcc, the host); for Arm e.g. CC=aarch64-linux-gnu-gcc ./build.sh out/arm64-v8a
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
${CC:-gcc} -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libcppwrapper.so" "$(dirname "$0")/cppwrapper.c"
