#!/usr/bin/env bash
# Unpacks every AAR that Maven resolved (target/aars, written by antrun), puts its classes on the
# classpath (target/classes), and compiles the app's and the AARs' resources with Debian's aapt
# into target/res.apk and R classes.
set -euo pipefail
out=target; mkdir -p "$out/classes" "$out/r" "$out/aar"
res=(-S src/main/res); pkgs=()
while IFS='=' read -r name path; do
  [[ $name == *:aar ]] || continue
  name=${name//\\/}; path=${path//\\/}; dir="$out/aar/${name//:/_}"
  rm -rf "$dir"; unzip -qo "$path" -d "$dir"
  [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  if [[ -d $dir/res ]]; then
    find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  [[ -s $dir/R.txt ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done < "$out/aars"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages "$extra"} \
  -J "$out/r" -F "$out/res.apk"
javac -nowarn -d "$out/classes" $(find "$out/r" -name R.java)
