package unnamed;

import javax.annotation.processing.Generated;

@Generated(
  value = "dagger.internal.codegen.ComponentProcessor",
  comments = "https://google.github.io/dagger"
)
public final class DaggerComponentImpl implements AppComponent {

    public final ComponentDependency dependency;
    public final ComponentModule module;



    public DaggerComponentImpl(ComponentModule module, ComponentDependency dependency, DaggerComponentImpl$Marker marker) {
        this.dependency = dependency;
        this.module = module;

    }



}
