#!/bin/sh
# Makes R (for the app and for every unpacked AAR that has resources) and the resource apk with
# Debian's aapt. Arguments: <root dir> <unpacked aar dir> <R source dir> <resource apk>.
set -e
root=$1; aars=$2; gen=$3; apk=$4
res="-S $root/src/main/res"
pkgs=""
for d in "$aars"/*/; do
    hasres=""
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res="$res -S ${d}res"; hasres=1; fi
    if [ -s "$d/R.txt" ] || [ -n "$hasres" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        case ":$pkgs:" in *":$p:"*) ;; *) pkgs="${pkgs:+$pkgs:}$p" ;; esac
    fi
done
# The Umeng social SDK's resource library is not served; its R (used by SocialLitemAdapter) is
# made from the app's own resources.
pkgs="$pkgs:com.umeng_social_sdk_res_lib"
mkdir -p "$gen" "$(dirname "$apk")" "$root/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" $res \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$pkgs" -F "$apk"
