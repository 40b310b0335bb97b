package unnamed;

import javax.annotation.processing.Generated;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
public final class CategoryListItem implements ListItem {
  public final DependencyProvider apiModule;

  public InstanceProvider<ApiClient> provideRetrofitProvider;

  public CategoryListItem(CategoryAPIModule CategoryAPIModuleParam, DependencyProvider APIModuleParam, ComponentBuilder ActivityBuilderParam) {
    this.apiModule = APIModuleParam;

    this.provideRetrofitProvider =
        CachedProvider.of(new ApiClientFactory(CategoryAPIModuleParam));
  }

}
