#!/usr/bin/env python3
"""Writes res/values/public.xml (and ids.xml) of an app module so that aapt gives every resource
that res/ defines the id the committed R.java gives it. Run after adding resources:
    python3 tools/public_xml.py 001_tservice 002_utility
"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'bool': 'bool', 'integer': 'integer',
              'plurals': 'plurals', 'attr': 'attr', 'drawable': 'drawable'}

def r_ids(module):
    src = open(glob.glob(f'{module}/src/main/java/**/R.java', recursive=True)[0]).read()
    ids = {}
    for kind, body in re.findall(r'class (\w+)\s*\{([^{}]*)\}', src):
        for name, value in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', body):
            ids[(kind, name)] = int(value, 0)
    return ids

def defined(res):
    found = set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split('-')[0]
        for f in sorted(os.listdir(os.path.join(res, folder))):
            if kind != 'values':
                found.add((kind, f.split('.')[0]))
            elif f != 'public.xml':
                for el in ET.parse(os.path.join(res, folder, f)).getroot().iter():
                    kind2 = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
                    if kind2 and el.get('name') and (el.tag != 'attr' or el.get('format') or len(el)):
                        found.add((kind2, el.get('name')))
    return found

for module in sys.argv[1:]:
    res = f'{module}/src/main/res'
    ids = r_ids(module)
    names = sorted(n for k, n in ids if k == 'id')
    if names:
        with open(f'{res}/values/ids.xml', 'w') as out:
            out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            out.writelines(f'    <item type="id" name="{n}"/>\n' for n in names)
            out.write('</resources>\n')
    lines = []
    for kind, name in sorted(defined(res)):
        value = ids.get((kind, name.replace('.', '_')))
        if value is None:
            print(f'{module}: {kind}/{name} is not in R.java', file=sys.stderr)
        else:
            lines.append(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    with open(f'{res}/values/public.xml', 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        out.writelines(lines)
        out.write('</resources>\n')
