/*
 * Gives a ViewPager one zoomable PhotoView page per entry in imagePaths, loading the image through
 * IMGLoader when the pager creates the page and removing the view when the pager destroys it. The
 * constructor keeps the caller's list object itself, so getCount follows later changes to that
 * list, and getItemPosition forces every page to be rebuilt after notifyDataSetChanged. A tap on
 * any page calls the single IClickListener, if one is set.
 */
package com.velletec.cms.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velletec.cms.R;
import com.velletec.cms.image.IMGLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class ZDisplayAdapter extends PagerAdapter {
    LoadListener loadListener;
    private List<String> imagePaths;
    private Context context;
    private IClickListener listener;

    public ZDisplayAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged each
        // page is destroyed and instantiated again from the current paths.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with a null parent, so the layout params of the XML root are not applied; the
        // view is attached to the container further down.
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_preview, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);//原图
        ImageView loadImg = (ImageView) view.findViewById(R.id.ivLoading);//加载进度view
        photoView.setEnabled(true);
        // The loading indicator is hidden at once and nothing here shows it again.
        loadImg.setVisibility(View.GONE);

        photoView.setOnClickListener((view1) -> {
            if (listener != null) listener.onClick();
        });

        // position indexes imagePaths directly, so it must lie in 0 to getCount() - 1.
        IMGLoader.load(photoView, imagePaths.get(position));
        container.addView(view, 0);
        return view;
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface LoadListener {
        void loadStart();

        void loadEnd();

        void loadError();
    }

    /**
     * Reports a tap without the page position.
     */
    public interface IClickListener {
        void onClick();
    }

}
