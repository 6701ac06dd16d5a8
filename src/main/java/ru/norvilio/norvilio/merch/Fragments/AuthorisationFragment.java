/*
 * Shows the login dialog. Tapping the enter button reads the login and password fields, stores
 * them in the host MainActivity's regData, saves them and asks the activity to fetch a token. The
 * host must be a MainActivity that implements OnFragmentInteractionListener. onAttach checks for
 * the listener, and onCreate caches the activity and the application context that the click
 * handler uses.
 */
package ru.norvilio.norvilio.merch.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import ru.norvilio.norvilio.merch.MainActivity;
import ru.norvilio.norvilio.merch.R;

public class AuthorisationFragment extends DialogFragment  {
    private MainActivity mainActivity;
    private Context context;
    private String inputText;
    private String passWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is another activity type. onCreate runs
        // after onAttach, so the listener check has already passed by this point.
        mainActivity = (MainActivity)getActivity();
        context = mainActivity.getApplicationContext();
        inputText ="";
        passWindow="";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_authorisation, container, false);
        final EditText tvPassword = view.findViewById(R.id.tvPassword);
        final EditText tvLogin = view.findViewById(R.id.tvLogin);
        Button btEnter = view.findViewById(R.id.btEnter);
        btEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the login field holds the phone number without the leading "7"
                String login= "7"+tvLogin.getText().toString();
                String pas=tvPassword.getText().toString();
                // Phone and password go into regData before saveToBase, so the saved record holds
                // this entry. getTokenServer runs last, after both are stored. For example, login
                // field "123" becomes phone "7123".
                mainActivity.regData.setPhone(login);
                mainActivity.regData.setPassword(pas);
                mainActivity.regData.saveToBase(context);
                mainActivity.getTokenServer();
            }
        });

        ImageView img_logo = view.findViewById(R.id.img_logo);
        img_logo.animate();
        return view;
    }



    private OnFragmentInteractionListener mListener;
    /**
     * Forwards text to the host listener. It does nothing before attach or after onDetach has
     * cleared the listener.
     */
    public void sendMessage(String msTxt) {
        if (mListener != null) {
            mListener.onFragmentInteraction(msTxt);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the listener, so the fragment cannot be attached
        // to such an activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String stTxt);
    }
}
