#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (no Android Gradle plugin here):
#   android.sh unpack FILES_DIR OUT_DIR CLASSES_DIR   unzip each AAR and its jars into CLASSES_DIR
#   android.sh aapt MANIFEST APP_RES AAR_DIR R_DIR APK [ASSETS]   R.java for the app and each library + resources.ap_
set -euo pipefail; export LC_ALL=C          # fixed glob order = fixed overlay order
fw=/usr/share/android-framework-res/framework-res.apk
need() { command -v "$1" >/dev/null || { echo "android.sh: '$1' is missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; }
unpack() {
  need unzip; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do [ -f "$aar" ] || continue; dir="$2/$(basename "$aar" .aar)"; rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$jar" ] || continue; skip=()
      if unzip -Z1 "$jar" 'META-INF/*' >/dev/null 2>&1; then skip=(-x 'META-INF/*'); fi
      unzip -q -o "$jar" "${skip[@]}" -d "$3" || [ $? -eq 11 ]   # 11: only META-INF (support-v4)
    done; done; }
aapt_step() {
  need aapt; [ -f "$fw" ] || { echo "android.sh: $fw is missing: apt-get install -y android-framework-res" >&2; exit 1; }
  res=(-S "$2"); pkgs=(); assets=(); [ -n "${6:-}" ] && [ -d "$6" ] && assets=(-A "$6")   # app res first
  for d in "$3"/*/; do [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "${d%/}/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"); done
  app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1)
  extra=$(printf '%s\n' "${pkgs[@]}" | { grep -vxF "$app" || true; } | sort -u | paste -sd: -)
  rm -rf "$4"; mkdir -p "$4"; tmp=$(mktemp -d)
  aapt package -f -m --auto-add-overlay -M "$1" -I "$fw" "${res[@]}" "${assets[@]}" -J "$4" -F "$5"
  aapt package -f -m --auto-add-overlay --non-constant-id -M "$1" -I "$fw" "${res[@]}" -J "$tmp" --extra-packages "$extra"
  rm -f "$tmp/${app//.//}/R.java"; cp -r "$tmp"/. "$4"/; rm -rf "$tmp"; }
case "${1:-}" in
  unpack) shift; unpack "$@" ;;
  aapt) shift; aapt_step "$@" ;;
  *) echo "usage: android.sh unpack FILES_DIR OUT_DIR CLASSES_DIR | aapt MANIFEST APP_RES AAR_DIR R_DIR APK [ASSETS]" >&2; exit 2 ;;
esac
