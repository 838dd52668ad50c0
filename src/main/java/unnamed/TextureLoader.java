package unnamed;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

/**
 * loadAsync prepares TextureData and loadSync builds the Texture from it. The single state object
 * carries data between the two calls.
 */
public class TextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {

	
	public static class TextureParameter extends AssetLoaderParameters<Texture> {
		/**the format of the final Texture. Uses the source images format if null **/
		public Pixmap.Format format = null;
		/**whether to generate mipmaps**/
		public boolean genMipMaps = false;
		/**The texture to put the {@link TextureData} in, optional. **/
		public Texture texture = null;
		/**TextureData for textures created on the fly, optional. When set, all format and genMipMaps are ignored **/
		public TextureData textureData = null;
		/**
		 * Filter and wrap apply only when a parameter object is passed. With null, the Texture
		 * keeps its own settings.
		 */
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
		public Texture.TextureWrap wrapV = Texture.TextureWrap.ClampToEdge;
	}
	
	static public class LoadingState {
		public String fileName;
		public TextureData data;
		public Texture texture;
	}
	
	public LoadingState state;
	
	public TextureLoader (FileHandleResolver resolver) {
		super(resolver);
		state = new LoadingState();
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		state.fileName = fileName;
		
		//if we have a TextureData in parameters, reuse that. If not, create a texturedata based on params
		if(parameter != null && parameter.textureData != null) {
			state.data = parameter.textureData;
			// With supplied textureData, format and genMipMaps are ignored. A null texture here
			// makes loadSync create a new one.
			state.texture = parameter.texture;
		}else {
			//create texturedata on the fly
			state.texture = null;
			Pixmap.Format format = null;
			boolean genMipMaps = false;
			if(parameter != null) {
				format = parameter.format;
				genMipMaps = parameter.genMipMaps;
				state.texture = parameter.texture;
			}
			state.data = TextureData.Factory.loadFromFile(file, format, genMipMaps);
		}
		// Caller-supplied data may already be prepared, so prepare is called only when needed.
		if(!state.data.isPrepared()){
			state.data.prepare();
		}
	}

	@Override
	public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		if (state == null) return null;
		Texture texture = state.texture;
		//if we already have a texture via parameters, use that. If not, create a texture on the fly
		if(texture != null) {
			// Reloading into the caller's texture keeps existing references to that Texture valid.
			texture.load(state.data);
		}else {
			texture = new Texture(state.data);
		}
		//apply filter and wrap settings from parameters
		if(parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
		// No dependencies. Null is returned, not an empty list.
		return null;
	}

}
