#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar: their classes go to target/classes, their resources are rewritten where they use
# syntax that only aapt2 knows, then Debian's aapt packages them with src/main/res into
# target/resources.ap_ and writes the libraries' R classes. The app's own R.java is committed with
# fixed ids (res/values/public.xml pins them), so aapt's copy of it is dropped.
set -euo pipefail
t=target
u=$t/aar-unpacked
gen=$t/generated-sources/aapt
rm -rf "$u" "$gen"
mkdir -p "$u" "$gen" "$t/classes"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$u/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$t/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done

# aapt1 knows no <macro>, <id name=".."/>, format on a redeclared android: attr, a percent
# dimen, or a forward "@id/" in a layout.
export U=$u
find "$u" -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  BEGIN {
    for my $f (glob("$ENV{U}/*/res/values/values.xml")) {
      open(my $h, "<", $f) or die; local $/; my $s = <$h>;
      $m{$1} = $2 while $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g;
    }
  }
  1 while s/\@macro\/(\w+)/$m{$1}/g;
  s/\s*<macro name="[^"]*">[^<]*<\/macro>//g;
  s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
  s/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/[^/]*$};
'

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$t/android-14" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$t/resources.ap_"
rm "$gen/com/lordania/stopwatch/R.java"
