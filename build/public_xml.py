"""Writes the public.xml that gives the resources of the committed liteui/R.java, which res/ defines, their
R.java type and entry numbers (aapt 1 writes package 0x7f, and wants attr as type 1: anim 01 and attr 02 are
declared swapped; RepackageId.java moves the package to 0x7e and swaps them back), and declares every id of
R.java so that the lite ids exist in the app package. usage: public_xml.py <R.java> <res dir>"""
import os, re, sys
import xml.etree.ElementTree as ET

r_java, res = sys.argv[1], sys.argv[2]
defined = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        if t != 'values':
            defined.add((t, f.split('.')[0]))
            continue
        for e in ET.parse(os.path.join(res, d, f)).getroot().iter():
            name = e.get('name')
            if not name or e.tag in ('declare-styleable', 'enum', 'flag', 'public'):
                continue
            if e.tag == 'attr' and e.get('format') is None and len(e) == 0:
                continue
            tag = e.get('type') if e.tag == 'item' and e.get('type') else e.tag
            tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
            defined.add((tag, name))
names = {(t, n.replace('.', '_')): n for t, n in defined}
out, ids, kind = ['<resources>'], [], None
for line in open(r_java):
    m = re.search(r'public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'public static final int (\w+)\s*=\s*0x7e([0-9a-fA-F]{2})([0-9a-fA-F]{4})', line)
    if not m:
        continue
    field, tt, entry = m.groups()
    if kind == 'id':
        ids.append(f'  <item type="id" name="{field}"/>')
    elif (kind, field) not in names:
        continue
    tt = {'01': '02', '02': '01'}.get(tt, tt)
    out.append(f'  <public type="{kind}" name="{names.get((kind, field), field)}" id="0x7f{tt}{entry}"/>')
open(os.path.join(res, 'values', 'public.xml'), 'w').write('\n'.join(out + ids + ['</resources>']) + '\n')
