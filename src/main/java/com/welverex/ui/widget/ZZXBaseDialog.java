/*
 * A modal alert dialog configured through chained calls. setMsg, setErrorCode and addBtn only
 * store values and buttons. When the dialog is first created, onCreate sets the layout and
 * setLayout fills in the message, a fixed title and the stored buttons. Buttons must therefore be
 * added before the first show. Every button runs its optional listener and then dismisses the
 * dialog.
 */
package com.welverex.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welverex.R;
import com.welverex.utils.SizeCompatibleUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ZZXBaseDialog extends Dialog{
    
    private String title,msg,code;
    
    private TextView msgText;
    
    private TextView titleText;
    
    private LinearLayout btnLayout;
    
    private List<Button> btnList=new ArrayList<Button>();
    
    private Button focus;
    
    private Window window;
    
    private static final String  DEFAULT_TITLE = "提示";
    
    private Context context;
    
    /**
     * Window features are requested here, before onCreate calls setContentView, because
     * requestFeature must come before content is added. Back and outside touches do not cancel the
     * dialog.
     */
    public ZZXBaseDialog(Context context){
        super(context);
        this.context = context;
        windowDeploy();
        setCancelable(false);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        setLayout();
    }
    
    public ZZXBaseDialog setMsg(String msg){
        this.msg=msg;
        return this;
    }
    
    public ZZXBaseDialog setMsg(int msid){
        msg=context.getResources().getString(msid);
        return this;
    }
    
    public ZZXBaseDialog setErrorCode(String code){
        this.code=code;
        return this;
    }
    
    /**
     * Resolves the string resource, then delegates to the text overload.
     */
    public ZZXBaseDialog addBtn(int resId,final DialogInterface.OnClickListener okListener,boolean defaultBtn){
    	String text = context.getResources().getString(resId);
    	return addBtn(text, okListener, defaultBtn);
    }
    
    /**
     * The click calls the listener with this dialog and which = 0, then dismisses, so every button
     * closes the dialog. The width is first 100 dp but is replaced by MATCH_PARENT before use. The
     * height becomes 36 dp with 5 dp side margins, and setMaxWidth caps the button at 60 dp.
     */
    public ZZXBaseDialog addBtn(String text,final DialogInterface.OnClickListener okListener,boolean defaultBtn){
    	Button btn=new Button(getContext());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(okListener!=null)
                    okListener.onClick(getSelf(), 0);
                dismiss();
            }
        });
        SizeCompatibleUtils scu = new SizeCompatibleUtils(context);
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(scu.dip2px(100), FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = scu.dip2px(5);
        lp.rightMargin = scu.dip2px(5);
        lp.height = scu.dip2px(36);
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        btn.setLayoutParams(lp);
        btn.setText(text);
        btn.setMaxWidth(scu.dip2px(60));
        btn.setBackgroundResource(R.drawable.custom_dialog_single_btn_selector);
        btn.setTextSize(16);
        btn.setTextColor(context.getResources().getColor(R.color.dialog_color));
        btnList.add(btn);
        // A later default button replaces an earlier one.
        if(defaultBtn)
            focus=btn;
        return this;
    }
    
    /**
     * Inside the click listener, this is the anonymous listener, so this helper returns the
     * dialog.
     */
    private ZZXBaseDialog getSelf() {
        return this;
    }
    
    private void windowDeploy(){
         window=getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.transparent);
    }
    
    private void setLayout(){
        msgText=(TextView) findViewById(R.id.dialog_common_content);
        titleText=(TextView) findViewById(R.id.dialog_common_title);
        btnLayout=(LinearLayout) findViewById(R.id.dialog_btn_layout);
        msgText.setText(msg);
        // The title is always the fixed default; the message is whatever was set before creation.
        titleText.setText(DEFAULT_TITLE);
        if(btnList.size()==0)
            return;
        else{
            for(Button btn:btnList){
                if(focus==btn)
                    btn.requestFocus();
                addBtn(btn);
            }
            // Without a default button, the first added button gets focus.
            if(focus==null)
                btnList.get(0).requestFocus();
        }
    }
    
    /**
     * Each button sits in its own FrameLayout with weight 1, so the buttons share the button
     * layout's space equally.
     */
    private void addBtn(Button btn){
        FrameLayout rl=new FrameLayout(getContext());
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight=1;
        rl.setLayoutParams(lp);
        rl.addView(btn);
        btnLayout.addView(rl);
    }
}
