#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt (aapt1), run by Maven in generate-sources.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes (test-only AARs to target/test-classes), their res/ is patched into a form aapt1
# reads. aapt links everything against framework-res.apk into target/app.ap_ (Robolectric loads
# it, see src/test/resources/com/android/tools/test_config.properties) and writes the R classes;
# the libraries' R classes are compiled, the app's is checked against src/main/java/.../R.java.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "resources.sh: aapt not found (apt-get install aapt android-framework-res)"; exit 1; }
[ -f "$framework" ] || { echo "resources.sh: $framework not found (apt-get install android-framework-res)"; exit 1; }

unpacked=$target/aar-unpacked
out=$target/aapt
rm -rf "$unpacked" "$out"
mkdir -p "$unpacked" "$out/r" "$out/r-all" "$target/classes" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  classes=$target/classes
  case "$name" in monitor-*|espresso-idling-resource-*) classes=$target/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 rejects some AAR syntax: bare <id/> in values, a format on a declare-styleable's
    # android: attr, and a forward @id/ reference in a layout.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  "${assets[@]}" --extra-packages "$extra" -I "$framework" -F "$target/app.ap_" -J "$out/r-all"

# The app's R is src/main/java/com/obmetra/wattandsea/R.java; the libraries' R classes are built.
cp -r "$out/r-all/." "$out/r/"
rm "$out/r/com/obmetra/wattandsea/R.java"

# Every id that R.java gives must be the one aapt gave (pinned in res/values/public.xml).
ids() { awk '/static (final )?class [a-z]+ /{for(i=1;i<=NF;i++) if($i=="class") c=$(i+1)}
  match($0,/int [A-Za-z0-9_]+ ?= ?0x[0-9a-f]+;/){split(substr($0,RSTART+4,RLENGTH-5),p,/ ?= ?/); print c"."p[1], p[2]}' "$1" | sort; }
ids "$base/src/main/java/com/obmetra/wattandsea/R.java" > "$out/R.expected"
ids "$out/r-all/com/obmetra/wattandsea/R.java" > "$out/R.actual"
wrong=$(join "$out/R.expected" "$out/R.actual" | awk '$2 != $3')
if [ -n "$wrong" ]; then
  echo "resources.sh: R.java and aapt disagree (name, R.java, aapt):"
  echo "$wrong"
  exit 1
fi
echo "resources.sh: $(join "$out/R.expected" "$out/R.actual" | wc -l) of $(wc -l < "$out/R.expected") R.java ids checked against aapt"
