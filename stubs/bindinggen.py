"""Stand-in for Android's data-binding compiler, which is not served: run at build time by tools/android-res.sh.
For each layout in src/main/res/layout it writes
  - target/res/layout/NAME.xml: the layout without its <layout>/<data> wrapper and without "@{...}" attributes,
    for aapt (the rest of src/main/res is copied as it is);
  - target/generated-sources/bindings/.../NAMEBinding.kt in com.dalsalor.zerohly.databinding: a field for each view
    with an id (an <include> gives the included layout's binding), root, inflate/bind, a property for each
    <variable> whose setter applies its "@{var.prop}" texts, "@{() -> var.call(..)}" clicks (android:onClick),
    app:name="@{var.prop}" on an <include> (the included layout's variable name) and on other views (as the view's
    setName), android:visibility="@{[!]var.flag}" (shown when true), executePendingBindings and lifecycleOwner.
Only files whose text changed are written, so aapt's up-to-date check holds."""
import pathlib, re, shutil
import xml.etree.ElementTree as ET

ROOT = pathlib.Path(__file__).resolve().parent.parent
RES, OUT_RES = ROOT / 'src/main/res', ROOT / 'target/res'
PKG = 'com.dalsalor.zerohly.databinding'
OUT_KT = ROOT / 'target/generated-sources/bindings' / PKG.replace('.', '/')
A = '{http://schemas.android.com/apk/res/android}'
NS = {'android': A[1:-1], 'app': 'http://schemas.android.com/apk/res-auto', 'tools': 'http://schemas.android.com/tools'}
for k, v in NS.items():
    ET.register_namespace(k, v)
VIEW_PKG = {'View': 'android.view', 'ViewGroup': 'android.view', 'ViewStub': 'android.view',
            'SurfaceView': 'android.view', 'TextureView': 'android.view', 'WebView': 'android.webkit'}
KOTLIN_TYPE = {'boolean': 'Boolean', 'int': 'Int', 'long': 'Long', 'float': 'Float', 'double': 'Double',
               'String': 'String', 'java.lang.String': 'String'}


def write(path, text):
    path.parent.mkdir(parents=True, exist_ok=True)
    if not path.exists() or path.read_text(encoding='utf-8') != text:
        path.write_text(text, encoding='utf-8')


def camel(name):
    return re.sub(r'_([a-zA-Z0-9])', lambda m: m.group(1).upper(), name)


def binding_name(layout):
    return camel('_' + layout) + 'Binding'


def view_type(el):
    tag = el.get('class') if el.tag == 'view' else el.tag
    return tag if '.' in tag else VIEW_PKG.get(tag, 'android.widget') + '.' + tag


# A text read from an androidx.databinding.Observable (ObservableField) follows its changes through this.
OBSERVE = '''

    private fun observe(target: Any?, apply: () -> Unit) {
        (target as? androidx.databinding.Observable)?.addOnPropertyChangedCallback(
            object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) = apply()
            })
    }'''


def generate(layout, tree):
    root = tree.getroot()
    variables, texts, clicks, setters, binds, shows = [], [], [], [], [], []
    if root.tag == 'layout':
        data = root.find('data')
        for v in (data.findall('variable') if data is not None else []):
            variables.append((v.get('name'), KOTLIN_TYPE.get(v.get('type'), v.get('type').replace('$', '.'))))
        root = next(c for c in root if c.tag != 'data')
    fields = []
    for el in root.iter():
        vid = el.get(A + 'id', '')
        for key in [k for k, val in el.attrib.items() if val.startswith('@{')]:
            expr = el.attrib.pop(key)[2:-1].strip()
            if key == A + 'text':
                if not vid:
                    raise SystemExit(f'{layout}: a view with @{{...}} text needs an id')
                texts.append((camel(vid.split('/')[-1]), expr))
            elif el.tag == 'include' and key.startswith('{' + NS['app'] + '}'):
                if not vid:
                    raise SystemExit(f'{layout}: an <include> given a variable needs an id')
                binds.append((camel(vid.split('/')[-1]), camel(key.split('}')[1]), expr))
            elif key == A + 'visibility' and re.fullmatch(r'!?\w+(\.\w+)*', expr):
                if not vid:
                    raise SystemExit(f'{layout}: a view with an @{{...}} visibility needs an id')
                shows.append((camel(vid.split('/')[-1]), expr))
            elif key == A + 'onClick' and expr.startswith('() ->'):
                if not vid:
                    raise SystemExit(f'{layout}: a view with an @{{...}} click needs an id')
                clicks.append((camel(vid.split('/')[-1]), expr[5:].strip()))
            elif key.startswith('{' + NS['app'] + '}'):
                if not vid:
                    raise SystemExit(f'{layout}: a view with an @{{...}} attribute needs an id')
                name = key.split('}')[1]
                setters.append((camel(vid.split('/')[-1]), name[0].upper() + name[1:], expr))
        if not vid.startswith('@+id/') or el is root:
            continue
        name = vid.split('/')[-1]
        if el.tag == 'include':
            inc = binding_name(el.get('layout').split('/')[-1])
            fields.append(f'    @JvmField val {camel(name)}: {inc} = {inc}.bind(rootView.findViewById<android.view.View>(R.id.{name})!!)')
        else:
            fields.append(f'    @JvmField val {camel(name)}: {view_type(el)} = rootView.findViewById<{view_type(el)}>(R.id.{name})!!')
    cls, rtype = binding_name(layout), view_type(root)
    props = []
    for var, typ in variables:
        sets = ['            %s.text = %s?.toString()' % (field, ('value' + expr[len(var):]).replace('.', '?.'))
                for field, expr in texts if expr == var or expr.startswith(var + '.')]
        # app:name="@{var.prop}" on an <include> sets the included layout's variable name
        sets += ['            %s.%s = %s' % (field, name, ('value' + expr[len(var):]).replace('.', '?.'))
                 for field, name, expr in binds if expr == var or expr.startswith(var + '.')]
        sets += ['            %s.setOnClickListener { value?%s }' % (field, call[len(var):])
                 for field, call in clicks if call.startswith(var + '.')]
        sets += ['            %s.visibility = if ((%s == true) != %s) View.VISIBLE else View.GONE'
                 % (field, ('value' + expr.lstrip('!')[len(var):]).replace('.', '?.'), str(expr.startswith('!')).lower())
                 for field, expr in shows if expr.lstrip('!') == var or expr.lstrip('!').startswith(var + '.')]
        sets += ['            %s.set%s(%s)' % (field, name, ('value' + expr[len(var):]).replace('.', '?.'))
                 for field, name, expr in setters if expr == var or expr.startswith(var + '.')]
        # a text read from an observable field (data binding's ObservableField) follows its changes
        sets += ['            observe(%s) { %s.text = %s?.toString() }' % (('value' + expr[len(var):]).replace('.', '?.'),
                 field, ('this.' + camel(var) + expr[len(var):]).replace('.', '?.').replace('this?.', 'this.', 1))
                 for field, expr in texts if expr.startswith(var + '.') and typ not in KOTLIN_TYPE.values()]
        props.append(f'    var {camel(var)}: {typ}? = null\n        set(value) {{\n            field = value\n'
                     + ''.join(line + '\n' for line in sets) + '        }\n')
    kt = f'''// Generated by stubs/bindinggen.py from res/layout/{layout}.xml (stand-in for the data-binding compiler).
package {PKG}

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dalsalor.zerohly.R

class {cls} private constructor(private val rootView: {rtype}) : ViewBinding {{
    override val root: {rtype} get() = rootView
{chr(10).join(fields)}
    var lifecycleOwner: LifecycleOwner? = null

{''.join(props)}
    fun executePendingBindings() {{}}{OBSERVE if any('observe(' in p for p in props) else ''}

    companion object {{
        @JvmStatic fun inflate(inflater: LayoutInflater): {cls} = inflate(inflater, null, false)

        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): {cls} {{
            val view = inflater.inflate(R.layout.{layout}, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }}

        @JvmStatic fun bind(view: View): {cls} = {cls}(view as {rtype})
    }}
}}
'''
    tree._setroot(root)
    return kt


def main():
    names = set()
    for f in sorted(RES.rglob('*')):
        if not f.is_file():
            continue
        rel = f.relative_to(RES)
        if rel.parts[0].startswith('layout') and f.suffix == '.xml':
            tree = ET.parse(f)
            kt = generate(f.stem, tree)
            names.add(binding_name(f.stem) + '.kt')
            write(OUT_KT / (binding_name(f.stem) + '.kt'), kt)
            ET.indent(tree)
            write(OUT_RES / rel, '<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(tree.getroot(), encoding='unicode') + '\n')
        elif not (OUT_RES / rel).exists() or (OUT_RES / rel).read_bytes() != f.read_bytes():
            (OUT_RES / rel).parent.mkdir(parents=True, exist_ok=True)
            shutil.copyfile(f, OUT_RES / rel)
    for f in OUT_RES.rglob('*'):
        if f.is_file() and not (RES / f.relative_to(OUT_RES)).exists():
            f.unlink()
    for f in OUT_KT.glob('*.kt') if OUT_KT.exists() else []:
        if f.name not in names:
            f.unlink()


main()
