/*
 * Glide model loader that hands each model back unchanged as its own data, so an object already in
 * memory can go through Glide's decode and cache steps without any fetching. buildLoadData pairs
 * an ObjectKey of the model with a fetcher that delivers that same object. The factory always
 * builds the one shared loader.
 */
package app.encode;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.Priority;

public class IdentityLoader<Model> implements ModelLoader<Model, Model> {
  /**
   * One instance serves every Model type. The unchecked casts in the getInstance methods hold
   * because the loader keeps no state tied to its type parameter.
   */
  private static final IdentityLoader<?> instance = new IdentityLoader<>();

  /** A simple factory that returns a single {@link IdentityLoader}. */
  @SuppressWarnings("unchecked")
  public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
    private static final Factory<?> instance = new Factory<>();

    @Deprecated
    public Factory() {}

    public static <T> Factory<T> getInstance() {
      return (Factory<T>) instance;
    }

    @Override
    public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
      return IdentityLoader.getInstance();
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> IdentityLoader<T> getInstance() {
    return (IdentityLoader<T>) instance;
  }

  @Deprecated
  public IdentityLoader() {}

  @Override
  public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
    // Width, height and options are ignored. The cache key is an ObjectKey, so two loads share a
    // cache entry when their models are equal by equals and hashCode.
    return new ModelLoader.LoadData<>(new ObjectKey(model), new ModelFetcher<>(model));
  }

  @Override
  public boolean handles(Model model) {
    return true;
  }

  private static class ModelFetcher<Model> implements DataFetcher<Model> {
    private final Model model;

    ModelFetcher(Model model) {
      this.model = model;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
      // Delivers the model at once on the calling thread with no I/O, so cleanup and cancel have
      // nothing to release.
      callback.onDataReady(model);
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Model> getDataClass() {
      // Reports the model's runtime class, so the model must be non-null when this is called.
      return (Class<Model>) model.getClass();
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
