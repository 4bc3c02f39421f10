/*
 * Signs a user into an interview from an email and access code. login obtains a token, the device
 * version check comes next, then the interview is registered, and finally terms and notice
 * acceptance are settled before the view is told to start the interview. Each step runs on a new
 * thread and starts the next one from its observer callbacks. isLoading and error are shared state
 * pushed to the view by updateView, and a nonzero error ends the sequence. stop cancels every
 * pending chain.
 */
package com.lansator.android.live.email;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lansator.android.live.LiveApp;
import com.lansator.android.live.beans.DeviceVersion;
import com.lansator.android.live.beans.LiveInterview;
import com.lansator.android.live.beans.Participant;
import com.lansator.android.live.beans.Token;
import com.lansator.android.live.beans.User;
import com.lansator.android.live.logger.Logger;

import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

class EmailPresenter implements EmailMVP.Presenter {
	private static final String TAG = "EmailPresenter";

	private EmailMVP.View view;
	private final EmailMVP.Model model;
	private final Scheduler mainScheduler;

	/**
	 * Set by login; passed to register and compared with each participant's email to find the
	 * current user.
	 */
	private String email;

	/**
	 * isLoading and error always reach the view as a pair through updateView; an error of 0 means
	 * none, and login resets it.
	 */
	private boolean isLoading = false;
	private int error = 0;

	/**
	 * Access code from login, sent with the email when the interview is registered.
	 */
	private String code = null;

	/**
	 * Holds the login, version, registration, terms and notice chains so stop() can cancel them.
	 */
	private CompositeSubscription subscription = new CompositeSubscription();

	/**
	 * tosChecked turns true once checkTos delivers a value, and tosExists keeps that value; login
	 * does not reset either, so a later login skips the terms lookup.
	 */
	private boolean tosChecked = false;
	private boolean tosExists = false;

	/**
	 * Results of the login, version and registration chains are observed on mainScheduler.
	 */
	EmailPresenter(EmailMVP.Model model, Scheduler mainScheduler) {
		this.model = model;
		this.mainScheduler = mainScheduler;
	}

	/**
	 * Does nothing while no view is attached; attachView calls it again, so the current state is
	 * shown once a view returns.
	 */
	private void updateView() {
		if (view != null) {
			view.setScreen(isLoading, error);
		}
	}


	@Override
	public void login(String userEmail, String accessCode) {
		this.email = userEmail;
		this.code = accessCode;

		isLoading = true;
		error = 0;

		updateView();

		prepareLiveInterview();
	}

    @Override
    public void setTosAccepted(boolean accepted) { model.setTosAccepted(accepted); }

    @Override
    public void setTransparencyNoticeAccepted(boolean accepted) { model.setTNAccepted(accepted); }

	/**
	 * The token is stored in onNext, and the version check starts only in onCompleted, so it runs
	 * after the token is set; a login failure sets error 12.
	 */
	private void prepareLiveInterview() {
		Subscription s = model.login().subscribeOn(Schedulers.newThread())
				.observeOn(mainScheduler).subscribe(new Observer<Token>() {
					@Override
					public void onCompleted() {
						// Check App Version
						checkAppVersion();
					}

					@Override
					public void onError(Throwable e) {
						error = 12;
						isLoading = false;
						updateView();

						Logger.log(TAG, e.getLocalizedMessage(), Logger.LogLevel.ERROR);
					}

					@Override
					public void onNext(Token token) {
						model.setToken(token);
					}
				});

		subscription.add(s);
	}

	/**
	 * Failures and unmatched applications still go on to registration; only a higher reported
	 * version for "AndroidLive" stops with error 15. onCompleted is empty because onNext already
	 * moves the chain on.
	 */
	private void checkAppVersion() {
		Subscription s = model.checkDeviceVersion().subscribeOn(Schedulers.newThread())
				.observeOn(mainScheduler).subscribe(new Observer<DeviceVersion>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (LiveApp.TTI_DEBUG) Log.e(TAG, e.getLocalizedMessage());

						setLiveInterview();
					}

					@Override
					public void onNext(DeviceVersion deviceVersion) {
						if (deviceVersion.getApplication().equals("AndroidLive")) {
							try {
								PackageInfo pInfo = LiveApp.getContext().getPackageManager().
										getPackageInfo(LiveApp.getContext().getPackageName(), 0);

								// Error 15 stops the flow only when the reported version is higher
								// than the installed versionCode. An equal or lower version
								// continues.
								if (deviceVersion.getVersion() > pInfo.versionCode) {
									// App needs update
									error = 15;
									isLoading = false;
									updateView();
								} else {
									// App is up to date, set live interview
									setLiveInterview();
								}
							} catch (PackageManager.NameNotFoundException e) {
								if (LiveApp.TTI_DEBUG) Log.e(TAG, e.getLocalizedMessage());
								setLiveInterview();
							}
						} else {
							setLiveInterview();
						}
					}
				});

		subscription.add(s);
	}

	/**
	 * onNext stores the interview and onCompleted chooses the next step. checkTos and acceptToS
	 * both call this method again, so each of those steps registers once more and re-reads the
	 * participant flags.
	 */
	private void setLiveInterview() {
		Subscription s = model.register(email, code).subscribeOn(Schedulers.newThread())
				.observeOn(mainScheduler).subscribe(new Observer<LiveInterview>() {
					@Override
					public void onCompleted() {
						// Both flags start true and both ids start at 0, so a missing participant
						// list or no participant with this email counts as fully accepted with
						// unknown ids.
						boolean acceptedTos = true;
						boolean acceptedTN = true;
						int companyId = 0;
						int userId = 0;

						// A "completed" interview sets error 13 without examining the
						// participants.
						if (model.getLiveInterview().getState().equals("completed")) {
							error = 13;
						} else if (model.getLiveInterview().getParticipants() != null) {
							for (int i = 0; i < model.getLiveInterview().getParticipants().size(); i++) {
								Participant p = model.getLiveInterview().getParticipants().get(i);

								// Exact string match; the loop does not stop at a match, so if
								// several participants share the email, the last one's ids and
								// flags win.
								if (p.getEmail().equals(email)) {
									userId = p.getUserId();
									companyId = p.getCompanyId();

									// Both flags are read, so the notice is still asked for when the
									// terms step is skipped.
									if (!p.getRole().equals("candidate")) {
										error = 14;
										Logger.log(TAG, "User is not candidate!", Logger.LogLevel.DEBUG);
									} else {
										if (!p.getTosAccepted()) {
											acceptedTos = false;
											Logger.log(TAG, "Should accept tos", Logger.LogLevel.DEBUG);
										}
										if (!p.getTransparencyNoticeAccepted()) {
											acceptedTN = false;
											Logger.log(TAG, "Should accept transparency notice", Logger.LogLevel.DEBUG);
										}
									}
								}
							}
						}

						if (error > 0) {
							isLoading = false;
							updateView();
						} else {
							// While no view is attached nothing more happens, and loading ends so
							// that the view attached next shows the form again.
							if (view == null) {
								isLoading = false;
							} else {
								// Example: terms not accepted, the model says the user accepted,
								// userId 42 leads to acceptToS(42), while userId 0 skips to the
								// notice. If the model has no acceptance, the first pass calls
								// checkTos; the next pass shows the terms when tosExists is true
								// and goes on to the notice when it is false.
								if (!acceptedTos) {
									if (model.isTosAccepted()) {
										if (userId > 0) {
											acceptToS(userId);
										} else {
											checkTransparencyNotice(acceptedTN, userId, companyId);
										}
									} else {
										if (tosChecked) {
											if (tosExists) {
												isLoading = false;
												updateView();

												view.displayToS();
											}
											else { checkTransparencyNotice(acceptedTN, userId, companyId); }
										} else { checkTos(); }
									}

								} else { checkTransparencyNotice(acceptedTN, userId, companyId); }
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						// A message containing "404 Not Found" gives error 16; any other failure
						// gives 11.
						if (e.getLocalizedMessage().contains("404 Not Found")) {
							error = 16;
						} else {
							error = 11;
						}

						isLoading = false;
						updateView();

						Logger.log(TAG, e.getLocalizedMessage(), Logger.LogLevel.ERROR);
					}

					@Override
					public void onNext(LiveInterview liveInterview) {
						// The support identity is set from the email before the interview is
						// stored.
						model.setZendesk(email);
						model.setLiveInterview(liveInterview);
					}
				});

		subscription.add(s);
	}

	/**
	 * Ends the sequence. If the participant has already accepted, the interview is saved and
	 * started. Otherwise the model flag decides: accepted with a known userId sends the
	 * acceptance, accepted with userId 0 saves and starts at once, and not accepted stops loading
	 * and shows the notice URL and company. Starting does not clear isLoading.
	 */
	private void checkTransparencyNotice(boolean acceptedTN, int userId, int companyId) {
		if (acceptedTN) {
			// Save live interview
			model.saveLiveInterview();

			if (view != null) {
                // Success! Liveinterview is set!
                view.startLiveInterview(model.getLiveInterview().getRecording());

                Logger.log(TAG, "created live interview with id: " + model.getLiveInterview().getLiveInterviewId(), Logger.LogLevel.DEBUG);
            }
		} else {
			if (model.isTNAccepted()) {
				if (userId > 0) { acceptTransparencyNotice(userId, companyId); }
				else {
					model.saveLiveInterview();

					if (view != null) {
		                // Success! Liveinterview is set!
		                view.startLiveInterview(model.getLiveInterview().getRecording());

		                Logger.log(TAG, "created live interview with id: " + model.getLiveInterview().getLiveInterviewId(), Logger.LogLevel.DEBUG);
		            }
				}
			} else {
				isLoading = false;
				updateView();

				if (view != null) {
					view.displayTransparencyNotice(
							model.getLiveInterview().getTransparencyNoticeUrl(),
							model.getLiveInterview().getCompany()
					);
				}
			}
		}
	}

	private void acceptTransparencyNotice(int userId, int companyId) {
		// Observed on the Android main thread rather than mainScheduler; onCompleted is empty
		// because onNext finishes the flow, and a failure sets error 11.
		subscription.add(model.acceptTransparencyNotice(userId, companyId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
						isLoading = false;
						error = 11;
						updateView();
                    }

                    @Override
					public void onNext(User user) {
						// Without a view the acceptance is still sent, but nothing is saved or
						// started, and loading ends so that the view attached next shows the form.
						if (view == null) {
							isLoading = false;
						} else {
							// Save live interview
							model.saveLiveInterview();

							// Success! Liveinterview is set!
							view.startLiveInterview(model.getLiveInterview().getRecording());

							Logger.log(TAG, "created live interview with id: " + model.getLiveInterview().getLiveInterviewId(), Logger.LogLevel.DEBUG);
						}
					}
				}));
	}

	@Override
	public void attachView(EmailMVP.View view) {
		// The current loading and error state is pushed right away, so a view attached mid-chain
		// shows progress.
		this.view = view;
		updateView();
	}

	@Override
	public void detachView() {
		// Running chains keep going; their callbacks test view for null before using it.
		view = null;
	}

	@Override
	public void stop() {
		// An unsubscribed CompositeSubscription in RxJava 1 unsubscribes anything added later, so
		// chains started after stop are cancelled at once.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	private void checkTos() {
		// onNext records whether terms exist, and onCompleted re-runs registration, which then
		// takes the tosChecked branch; a failure sets error 11.
		subscription.add(model.checkTos()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Boolean>() {
					@Override
					public void onCompleted() {
						setLiveInterview();
					}

					@Override
					public void onError(Throwable e) {
						isLoading = false;
						error = 11;
						updateView();
					}

					@Override
					public void onNext(Boolean exists) {
						tosChecked = true;
						tosExists = exists;
					}
				}));
	}

	private void acceptToS(int userId) {
		// onNext saves the interview, and onCompleted re-runs registration so the new terms flag
		// is reloaded and the next pass moves on to the notice; a failure sets error 11.
		subscription.add(model.acceptToS(userId)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<User>() {
					@Override
					public void onCompleted() {
						setLiveInterview();
					}

					@Override
					public void onError(Throwable e) {
						isLoading = false;
						error = 11;
						updateView();
					}

					@Override
					public void onNext(User user) {
						model.saveLiveInterview();
					}
				}));
	}
}
