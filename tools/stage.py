"""Staged build: links every file of src/main/java into target/staged except those under the paths that
build-exclude.txt lists (one path a line, relative to src/main/java; '#' starts a comment). The compilers
read target/staged, so an excluded file stays where it is and is not compiled."""
import os, pathlib, shutil
root = pathlib.Path(__file__).resolve().parent.parent
src, out = root / 'src/main/java', root / 'target/staged'
excluded = [l.split('#')[0].strip().strip('/') for l in (root / 'build-exclude.txt').read_text().splitlines()]
excluded = [e for e in excluded if e]
shutil.rmtree(out, ignore_errors=True)
for f in src.rglob('*'):
    rel = f.relative_to(src).as_posix()
    if f.is_file() and not any(rel == e or rel.startswith(e + '/') for e in excluded):
        (out / rel).parent.mkdir(parents=True, exist_ok=True)
        os.symlink(f, out / rel)
