#!/usr/bin/env bash
# Explodes the AARs that Maven copied to <build>/aars, makes their res/ digestible by Debian's aapt 1, links the
# app's res/ plus every AAR's res/ into <build>/resources.ap_ (loaded by Robolectric) with the ids of the committed
# liteui/R.java (package 0x7e: a public.xml for the names res/ defines, then RepackageId.java), writes R.java for
# the app and for every AAR package (from the AAR's R.txt), and builds the native stand-in libraries with gcc.
# args: <basedir> <build dir> <framework-res.apk> [<jar tool>]
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3; JAR=${4:-jar}
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
LITE_R=$BASE/src/main/java/com/dradavia/wallet/liteui/R.java
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# aapt 1 does not read some things that aapt2 accepts; rewrite a res/ tree in place:
#  <id name="x"/> -> <item type="id" name="x"/>; format dropped on android: attrs; 30% dimens -> fraction items;
#  @id/x forward references -> @+id/x outside values
sanitize() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id( +)name=#<item type="id"\1name=#g' -e 's#</id>#</item>#g' \
    -e 's#<attr +format="[^"]*" +name="(android:[^"]*)"#<attr name="\1"#g' -e 's#<attr +name="(android:[^"]*)" +format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen( +)name="([^"]*)"( *)>( *-?[0-9.]+%p? *)</dimen>#<item type="dimen" format="fraction" name="\2">\4</item>#g'
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -E -i -e 's#"@id/#"@+id/#g'
}

rm -rf "$OUT/res-app"; mkdir -p "$OUT/res-app/values"
[ -d "$BASE/src/main/res" ] && cp -r "$BASE/src/main/res/." "$OUT/res-app/"
sanitize "$OUT/res-app"

for f in "$OUT"/aars/*/*/*.aar; do
  d=$(dirname "$f")
  [ -f "$d/.unpacked" ] && [ "$d/.unpacked" -nt "$f" ] && continue
  (cd "$d" && "$JAR" xf "$(basename "$f")")
  [ -d "$d/res" ] && sanitize "$d/res"
  touch "$d/.unpacked"
done

res_args=(-S "$OUT/res-app")
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
for d in "$OUT"/aars/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"

lib_pkgs=(); full_pkgs=()
for d in "$OUT"/aars/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] || continue
  if [ -s "$d/R.txt" ]; then lib_pkgs+=("$p|$d/R.txt")
  elif [ ! -f "$d/R.txt" ] && [ -d "$d/res" ]; then full_pkgs+=("$p"); fi
done

link() { # link <R folder> <symbols folder> [more aapt args]
  local j=$1 s=$2; shift 2
  rm -rf "$j" "$s"; mkdir -p "$j" "$s"
  local cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29
       -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" -J "$j" --output-text-symbols "$s" "$@")
  if [ ${#full_pkgs[@]} -gt 0 ]; then cmd+=(--extra-packages "$(printf '%s\n' "${full_pkgs[@]}" | sort -u | paste -sd: -)"); fi
  "${cmd[@]}"
}

python3 "$BASE/build/public_xml.py" "$LITE_R" "$OUT/res-app"

# the package, then 0x7f -> 0x7e with types 1 and 2 swapped back, in the package and every R
link "$GEN" "$OUT/rtxt" -A "$OUT/assets" -F "$APK.7f"
java "$BASE/build/RepackageId.java" "$APK.7f" "$APK" 0x7e 1 2

for p in $(printf '%s\n' "${lib_pkgs[@]}" | cut -d'|' -f1 | sort -u); do
  files=$(printf '%s\n' "${lib_pkgs[@]}" | grep "^$p|" | cut -d'|' -f2)
  dir="$GEN/${p//.//}"; mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; kind[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next
      t = $2; if (!(t in body)) order[++n] = t
      if (kind[k] == "int[]") { v = val[k]; gsub(/[{}]/, "", v); body[t] = body[t] "    public static final int[] " $3 " = {" v "};\n" }
      else body[t] = body[t] "    public static final int " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {\n  private R() {}"
          for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n    private " order[i] "() {}\n" body[order[i]] "  }"
          print "}" }' "$OUT/rtxt/R.txt" $files > "$dir/R.java"
done
find "$GEN" -name R.java -print0 | xargs -0 perl -pi -e \
  's/0x7f(0[12])([0-9a-fA-F]{4})/"0x7e".($1 eq "01" ? "02" : "01").$2/ge; s/0x7f([0-9a-fA-F]{6})/0x7e$1/g'
# the committed liteui/R.java is the lite package's R: none generated for it
rm -f "$GEN/com/dradavia/wallet/liteui/R.java"

mkdir -p "$OUT/native"
for s in "$BASE"/stubs/native/build.sh "$BASE"/stubs/*/native/build.sh; do [ -f "$s" ] && bash "$s" "$OUT/native"; done
echo "aapt: R for $APP_PKG + ${#lib_pkgs[@]} AAR R.txt, $(( ${#res_args[@]} / 2 )) res dirs -> $APK"
