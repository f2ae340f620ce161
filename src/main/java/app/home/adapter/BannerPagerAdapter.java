/*
 * Feeds a ViewPager with banner pages that seem to loop without end. The page count is
 * Integer.MAX_VALUE whenever the list is non-empty, and each requested position is folded back
 * into the list with a modulo. Page views are recycled through a stack of view holders:
 * instantiateItem pops one or inflates a new one, and destroyItem pushes the holder back, finding
 * it through the view tag set at creation. Each page's object is its root view, so
 * isViewFromObject compares by identity.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalsalor.zero.main.home.adapter.viewholder.BannerViewHolder;
import com.dalsalor.zero.main.home.model.BannerListBean;

import java.util.List;
import java.util.Stack;

import com.dalsalor.zerohly.databinding.ItemBanner2Binding;

public class BannerPagerAdapter extends PagerAdapter {

    public List<BannerListBean> banners;
    public Stack<BannerViewHolder> viewHolderPool = new Stack<>();

    public BannerPagerAdapter(List<BannerListBean> banners) {
        this.banners = banners;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        if (view.getTag() instanceof BannerViewHolder) {
            viewHolderPool.push((BannerViewHolder) view.getTag());
        }
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return banners.size() != 0 ? Integer.MAX_VALUE : 0;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 banners, position 7 becomes 1. An empty list would divide by zero here, but
        // getCount reports 0 then, so no page is requested.
        position %= banners.size();
        BannerViewHolder viewHolder;
        if (viewHolderPool.isEmpty()) {
            ItemBanner2Binding binding = ItemBanner2Binding.inflate(LayoutInflater.from(container.getContext()), container, false);
            viewHolder = new BannerViewHolder(binding);
            binding.getRoot().setTag(viewHolder);
        } else {
            viewHolder = viewHolderPool.pop();
        }
        viewHolder.bind(banners.get(position));
        container.addView(viewHolder.getBinding().getRoot());
        return viewHolder.getBinding().getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
