/*
 * Inflates the home layout and wires each view id listed in TILES to forward the tapped view to
 * the host activity through HomeMenuClickListener. onAttach must run before any tap, because the
 * click handlers read mListener, which the host supplies by implementing that interface.
 */
package parents.edigitalnepal.com.parents.screen.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnotra.ednsms.listener.HomeMenuClickListener;

import parents.edigitalnepal.com.parents.R;

/**
 * The home screen's tiles. A tap hands the tile to the host activity, which opens its screen.
 */
public class HomeFragment extends Fragment {

    private static final int[] TILES = {R.id.llNotice, R.id.llAttendanceReport, R.id.llexams,
            R.id.llupcomingexamroutine, R.id.llcomplains, R.id.lldue_amount, R.id.llFeeStatement,
            R.id.llDailyRoutine, R.id.ll_homework};

    private HomeMenuClickListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // HomeMenuClickListener.
        mListener = (HomeMenuClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        for (int tile : TILES) {
            // If the layout lacks a listed id, findViewById returns null and this line throws. The
            // listener receives the clicked view itself, so it tells tiles apart by the view's id.
            view.findViewById(tile).setOnClickListener(v -> mListener.onHomeMenuClicked(v));
        }
        return view;
    }
}
