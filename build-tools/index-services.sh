#!/usr/bin/env bash
# Writes the index that ServiceFactory reads to find and create service implementations:
# <classes>/com/bytedance/i18n/service/bindings.txt (classes: the first argument, else
# target/classes), one line "<service type> <implementation>" for each compiled class annotated
# @ServiceBinding(<service type>) (or @ServiceImpl, its other name), ordered by implementation name, no-op fallbacks last.
# Run by the build in process-classes, after kotlinc and javac.
set -euo pipefail
cd "$(dirname "$0")/.."
classes=${1:-target/classes}
index=$classes/com/bytedance/i18n/service/bindings.txt
mkdir -p "$(dirname "$index")"
mapfile -t files < <(grep -rlF --include='*.class' -e 'Lcom/bytedance/i18n/service/ServiceBinding;' -e 'Lcom/bytedance/i18n/service/ServiceImpl;' "$classes" | sort)
: > "$index.tmp"
if [ ${#files[@]} -gt 0 ]; then
    # Class attributes follow the closing "}" of the members; the annotation's value is printed as
    # "value=class Lcom/foo/IFoo;" (or a list of such for an array).
    javap -v "${files[@]}" | awk -v root="$(cd "$classes" && pwd)/" '
        /^Classfile / { name = substr($2, length(root) + 1); sub(/\.class$/, "", name); gsub("/", ".", name); attrs = 0; binding = 0; next }
        /^}$/ { attrs = 1; next }
        attrs && /^ +com\.bytedance\.i18n\.service\.Service(Binding|Impl)\($/ { binding = 1; next }
        binding && /^ +\)$/ { binding = 0; next }
        binding {
            line = $0
            while (match(line, /class L[^;]+;/)) {
                type = substr(line, RSTART + 7, RLENGTH - 8); gsub("/", ".", type)
                print type, name
                line = substr(line, RSTART + RLENGTH)
            }
        }' >> "$index.tmp"
fi
# A no-op fallback (Noop*, NoOp*, Empty*) is numbered after the type's other implementations.
awk '{ n = $2; sub(/.*[.$]/, "", n); print (n ~ /^(Noop|NoOp|Empty)/ ? 1 : 0), $0 }' "$index.tmp" | sort -k1,1n -k3 | cut -d' ' -f2- > "$index"
rm "$index.tmp"
echo "index-services: $(wc -l < "$index") bindings in $index"
