/*
 * Fetches the current user's supervisor list from the supervisor service on a background thread.
 * It hands the list, or an error, to a Delegate on the UI thread. Only a weak reference to the
 * context is kept, so the task does not keep the context alive while the request runs.
 */
package com.pi.arms.checkin.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.pi.arms.error.ARMSError;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.User;
import com.pi.arms.utils.ServicesUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import none.supervisorService.model.CommonSupervisorResult;

import static com.pi.arms.error.ARMSError.NONE;
import static com.pi.arms.error.ARMSError.SERVER_UNAVAILABLE;
import static com.pi.arms.error.ARMSError.SESSION_EXPIRED;

public class GetSupervisorsTask extends AsyncTask<Void, Void, Boolean>
{
	private WeakReference<Context> weakContext;
	private Delegate delegate;

	private ARMSError error;

	private List<CommonSupervisorResult> supervisors;


	public GetSupervisorsTask(Context context, Delegate delegate)
	{
		weakContext = new WeakReference<>(context);
		this.delegate = delegate;
		error = NONE;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			User user = UserManager.getInstance().getCurrentUser(weakContext.get());

			if (user == null)
				error = SESSION_EXPIRED;
			else
			{
				String token = user.getToken();

				// Any failure here other than an HTTP error status, such as a null result, ends up
				// as SERVER_UNAVAILABLE.
				supervisors = ServicesUtils.createSupervisorService().list(token).execute().getSupervisors();
			}
		}
		catch (HttpResponseException e)
		{
			// A 401 becomes SESSION_EXPIRED. Every other failure, HTTP or not, becomes
			// SERVER_UNAVAILABLE.
			error = e.getStatusCode() == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED ? SESSION_EXPIRED : SERVER_UNAVAILABLE;
		}
		catch (Exception e)
		{
			error = SERVER_UNAVAILABLE;
		}

		return error == NONE;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// On success, supervisors holds the list returned by the service. On failure it stays
		// unset, and only the error is passed on.
		if (result)
			delegate.onGetSupervisorsSuccess(supervisors);
		else
			delegate.onGetSupervisorsFailed(error);

		super.onPostExecute(result);
	}


	public interface Delegate
	{
		void onGetSupervisorsSuccess(List<CommonSupervisorResult> supervisors);
		void onGetSupervisorsFailed(ARMSError error);
	}
}
