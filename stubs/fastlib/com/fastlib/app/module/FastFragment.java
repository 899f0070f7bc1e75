// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.app.module;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;

import com.fastlib.app.EventObserver;

/**
 * Fragment base: inflates @ContentView; once the view exists fills @LocalData fields from the arguments, binds
 * @Bind, registers @Event methods (until the view is destroyed), then calls alreadyPrepared().
 */
public abstract class FastFragment extends Fragment {
    private final ModuleLife mModuleLife = new ModuleLife();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = Injector.layoutOf(getClass());
        return layout == 0 ? super.onCreateView(inflater, container, savedInstanceState) : inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.localData(this, getArguments());
        Injector.bind(this, view);
        EventObserver.getInstance().register(this);
        alreadyPrepared();
    }

    protected abstract void alreadyPrepared();

    public ModuleLife getModuleLife() {
        return mModuleLife;
    }

    @Override
    public void onDestroyView() {
        EventObserver.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mModuleLife.destroy();
        super.onDestroy();
    }
}
