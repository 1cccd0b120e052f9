package res;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import ixtebex.game.ninjanano.GameView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads assets through GameView.CTX: bitmaps cached by path, animation settings, and GL textures
 * uploaded once per asset.
 */
public class ResHandler {
	/**
	 * Bitmaps stay cached for the life of the process, keyed by asset path.
	 */
	private static final Map<String, Bitmap> bitmaps = new HashMap<>();
	private static final Map<String, Texture> textures = new HashMap<>();
	// Names 1, 2 and 3 are fixed for the map and the two backgrounds.
	private static int nextTexture = 4;

	public static class Texture {
		public Bitmap bm;
		public int texture;

		/**
		 * Must run on the GL thread with a current context. MIN_FILTER has to be set: the default
		 * needs mipmaps, which are never made.
		 */
		private void upload() {
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bm, 0);
		}
	}

	/**
	 * Decodes an asset once and caches it; a missing asset becomes an unchecked
	 * IllegalArgumentException.
	 */
	public static Bitmap GetBitmap(String path) {
		Bitmap bm = bitmaps.get(path);
		if (bm == null) {
			try (InputStream in = GameView.CTX.getAssets().open(path)) {
				bm = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new IllegalArgumentException("no asset " + path, e);
			}
			bitmaps.put(path, bm);
		}
		return bm;
	}

	/**
	 * Animation settings: one line per action, its key then the sheet cells of its frames, for
	 * instance "M 2 3 4 5".
	 */
	public static Map<Character, Integer[]> LoadSetting(String file) {
		Map<Character, Integer[]> actions = new HashMap<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(GameView.CTX.getAssets().open(file)))) {
			String line;
			// Blank lines are skipped, since trimming and splitting them leaves one empty part. A
			// key with no numbers maps to an empty array. A repeated key keeps its last line. A
			// non-number throws NumberFormatException.
			while ((line = in.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts[0].isEmpty()) {
					continue;
				}
				Integer[] cells = new Integer[parts.length - 1];
				for (int i = 1; i < parts.length; i++) {
					cells[i - 1] = Integer.valueOf(parts[i]);
				}
				// Only the first character of the key is used; "M 2 3 4 5" gives 'M' -> [2, 3, 4,
				// 5].
				actions.put(parts[0].charAt(0), cells);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("no asset " + file, e);
		}
		return actions;
	}

	/**
	 * Uploads a path the first time it is asked for, so a first call must come from the GL thread.
	 * Later calls return the cached texture.
	 */
	public Texture getBitmap(String path) {
		Texture t = textures.get(path);
		if (t == null) {
			t = new Texture();
			t.bm = GetBitmap(path);
			// Names are counted out here rather than taken from glGenTextures, so each path keeps
			// its name when a new surface re-uploads it.
			t.texture = nextTexture++;
			t.upload();
			textures.put(path, t);
		}
		return t;
	}

	/**
	 * A new GL surface has lost every texture: uploads the cached ones again under their names, then
	 * gives every other image asset its texture, so that getBitmap uploads nothing off the GL thread.
	 */
	public static void TextureAsset(Context context) {
		for (Texture t : textures.values()) {
			t.upload();
		}
		new ResHandler().textureFolder(context.getAssets(), "");
	}

	private void textureFolder(AssetManager assets, String folder) {
		String[] names;
		try {
			names = assets.list(folder);
		} catch (IOException e) {
			throw new IllegalArgumentException("no asset folder " + folder, e);
		}
		for (String name : names) {
			// Names at the root have no leading slash: "a.png", then "sprites/a.png" one level
			// down.
			String path = folder.isEmpty() ? name : folder + "/" + name;
			if (name.endsWith(".png")) {
				getBitmap(path);
			} else {
				textureFolder(assets, path);
			}
		}
	}
}
