/*
 * Shows one contact's details over a watermark and decides whether their phone numbers and email
 * may be shown in full. The User arrives in the fragment arguments. onViewCreated builds the
 * watermark from the signed-in user's own details, loads the contact's avatar and fills in name,
 * duty and department. It then checks the contact's privacy setting against the viewer's staff
 * entries and calls setPhoneEmail. Three bound click handlers dial, text or open a chat with the
 * contact, and onDestroyView releases the bindings.
 */
package com.solvimex.emoa.ui.main.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvimex.emoa.R;
import com.solvimex.emoa.base.common.fragment.BaseFragment;
import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.base.config.SolvimexConfig;
import com.solvimex.emoa.data.entity.User;
import com.solvimex.emoa.data.repository.UserModel;
import com.solvimex.emoa.data.vo.Staff;
import com.solvimex.emoa.ui.main.chat.info.ChatDialogActivity;
import com.solvimex.emoa.utils.ImageHelper;
import com.solvimex.emoa.widget.watermark.WaterMarkDrawable;
import com.github.siyamed.shapeimageview.CircularImageView;

public class ContactsDetailFragment extends BaseFragment {
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_duty)
	TextView tvDuty;
	@BindView(R.id.tv_status)
	TextView tvStatus;
	@BindView(R.id.tv_circle_name)
	CircularImageView tvCircleName;
	@BindView(R.id.tv_send_message)
	TextView tvSendMessage;
	@BindView(R.id.tv_dept)
	TextView tvDept;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_email)
	TextView tvEmail;
	@BindView(R.id.ln_parent)
	LinearLayout lnParent;
	@BindView(R.id.tv_short_phone)
	TextView tvShortPhone;
	/**
	 * Set in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;


	private User user;

	public static ContactsDetailFragment newInstance(User user) {

		Bundle args = new Bundle();
		ContactsDetailFragment fragment = new ContactsDetailFragment();
		args.putSerializable("USER", user);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contracts_detail, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The watermark text is the viewer's own name plus the last four characters of their
		// mobile, added only when the mobile is longer than four characters; for example, an
		// 11-character mobile gives substring(7, 11).
		String water = AppConstants.userInfo.getPersonName();

		if (!TextUtils.isEmpty(AppConstants.userInfo.getPersonMobile())) {
			if (AppConstants.userInfo.getPersonMobile().length() > 4) {
				int phoneLenght = AppConstants.userInfo.getPersonMobile().length();
				String info = AppConstants.userInfo.getPersonMobile().substring(phoneLenght - 4, phoneLenght);
				water += info;
			}
		}

		WaterMarkDrawable waterMarkDrawable = new WaterMarkDrawable(water, getResources().getColor(R.color.water_mark), 50, getResources().getColor(R.color.white));
		lnParent.setBackground(waterMarkDrawable);


		// Kept in a field because setPhoneEmail and the three click handlers all read it.
		user = (User) getArguments().getSerializable("USER");

		// Putting photoUpdateTime in the query means the URL changes whenever the photo is
		// updated.
		String url = SolvimexConfig.APP_URL + "base/personSetup/download?" + "id=" + user.getPersonSetupId() + "&dataField=photoData&nameField=photoName&photoUpdateTime=" + user.getPhotoUpdateTime();//获取个人头像


		ImageHelper.loadCookieAvatar(getContext(), url, tvCircleName);


		String duty = "";
		if (user.getPositionName() == null) {
			duty = "";
		} else {
			duty = user.getPositionName();
		}
		tvDuty.setText("职务: " + duty);
		tvName.setText(user.getName());
		// Only the last segment of the org full name after splitting on "-" is shown; for example,
		// "A-B-C" gives "C".
		tvDept.setText("部门            " + user.getOrgfullname().split("-")[user.getOrgfullname().split("-").length - 1]);

		//增加权限
		UserModel userModel = new UserModel();
		String personId = "";

		boolean isIdentify = false;//true可以查看电话和邮箱
		// privateSet decides who may see the contact's numbers and email. 0 lets everyone see
		// them. 1 needs a viewer staff entry whose org full name is contained in the contact's and
		// whose position type is non-zero. 2 needs only that containment. 3 needs the viewer's
		// person id to occur in the contact's allow list. Any other value leaves the details
		// masked.
		switch (user.getPrivateSet()) {
			case 0:
				isIdentify = true;
				break;
			case 1:
				//只能领导之间看领导
				for (int i = 0; i < AppConstants.userInfo.getStaffList().size(); i++) {
					Staff staff = AppConstants.userInfo.getStaffList().get(i);
					if (user.getOrgfullname().contains(staff.getOrgFullName()) && staff.getPositionType() != 0) {
						isIdentify = true;
						break;
					}
				}
				break;
			case 2:
				//只能同部门之间看
				for (int i = 0; i < AppConstants.userInfo.getStaffList().size(); i++) {
					Staff staff = AppConstants.userInfo.getStaffList().get(i);
					if (user.getOrgfullname().contains(staff.getOrgFullName())) {
						isIdentify = true;
						break;
					}
				}
				break;
			case 3:
				//自定义
				User userOwn = userModel.getSingleUserByPersonSetupId(AppConstants.userInfo.getPersonSetupId());
				// The viewer's own record comes from the local user store; if it or its person id
				// is missing, personId is left empty.
				if (userOwn != null) {
					if (userOwn.getPersonId() == null) {
						personId = "";
					} else {
						personId = userOwn.getPersonId();
					}
				}
				// contains is a substring test on the allow string, not a match against whole ids.
				if (user.getPrivateAllowId().contains(personId)) {
					isIdentify = true;
				}

				break;
			default:
				break;
		}

		// setPhoneEmail takes whether to mask, so the visibility result is inverted here.
		setPhoneEmail(!isIdentify);
	}


	public void setPhoneEmail(boolean isEnCode) {
		if (isEnCode) {
			// Keeps the first four characters and hides the rest behind eight asterisks. A number of
			// three or fewer characters is shown unmasked, and no number shows empty. The short
			// number is always fully hidden.
			if (user.getMobilephone() != null && user.getMobilephone().length() > 3) {
				tvPhone.setText("电话            " + user.getMobilephone().substring(0, 4) + "********");
			} else {
				tvPhone.setText("电话            " + (user.getMobilephone() == null ? "" : user.getMobilephone()));
			}
			tvShortPhone.setText("短号            " + "********");
			if (user.getEmail() != null && user.getEmail().contains("@")) {
				tvEmail.setText("邮箱            " + "***" + user.getEmail().substring(user.getEmail().indexOf("@")));
			} else {
				if(TextUtils.isEmpty(user.getEmail())){
					tvEmail.setText("邮箱            ");
				}else{
					tvEmail.setText("邮箱            " + "******" + user.getEmail());
				}

			}
		} else {
			tvPhone.setText("电话            " + user.getMobilephone());
			tvShortPhone.setText("短号            " + (user.getShortTel() == null ? "" : user.getShortTel()));
			tvEmail.setText("邮箱            " + (user.getEmail() == null ? "" : user.getEmail()));
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind clears the bound views and throws if called a second time, so it must run exactly
		// once for each onCreateView.
		unbinder.unbind();
	}

	@OnClick(R.id.ln_send_phone)
	public void sendPhone() {
		// ACTION_DIAL only opens the dialer with the number filled in; nothing happens when the
		// mobile is null or empty.
		if (!TextUtils.isEmpty(user.getMobilephone())) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + user.getMobilephone());
			intent.setData(data);
			startActivity(intent);
		}
	}

	@OnClick(R.id.ln_send_message)
	public void sendMessage() {
		// Opens an SMS composer addressed to the mobile number; this is skipped when the number is
		// empty.
		if (!TextUtils.isEmpty(user.getMobilephone())) {
			Uri uri = Uri.parse("smsto:" + user.getMobilephone());
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(intent);
		}
	}

	@OnClick(R.id.ln_send_chat)
	public void send_chat() {
		// Without a personSetupId there is no chat target, so a toast is shown instead of opening
		// the chat.
		if (user.getPersonSetupId() == null) {
			showToast("该用户还未初始化");
		} else {
			startActivity(ChatDialogActivity.getIntent(getContext(), user.getPersonSetupId(), user.getName(), false, null));
		}
	}
}
