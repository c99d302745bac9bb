/*
 * Wraps common FragmentManager transactions so that each one null-checks its manager and fragment
 * and commits without throwing to the caller. Most operations build one transaction and hand it to
 * commitFragmentTransaction, which allows state loss, and return its success flag. A return of
 * false also covers a null manager or fragment.
 */
package io.drew.base.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil{
	public static boolean addAndShowFragment(FragmentManager fm,int id,Fragment fg){
		boolean suc =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t0 = fm.beginTransaction();
			// Removing first lets a fragment that is already added be added again, which add alone
			// rejects; the removal runs synchronously so the add below sees it.
			t0.remove(fg);
			try{
				t0.commitNow();
			}catch (Exception e){
				// If this fallback also throws, the exception reaches the caller.
				t0.commitNowAllowingStateLoss();
			}

			FragmentTransaction t = fm.beginTransaction();
			t.add(id,fg);
			t.show(fg);
			commitFragmentTransaction(t);
			// True is returned once fm and fg are non-null, whatever the commit result.
			suc = true;
		}
		return  suc;
	}
	
	public static boolean hideFragment(FragmentManager fm,Fragment fg){
		boolean suc =false;
		if(fm!=null
			&& fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			t.hide(fg);
			suc = commitFragmentTransaction(t);
		}
		return  suc;
	}
	
	public static boolean showFragment(FragmentManager fm,Fragment fg){
		boolean suc =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			t.show(fg);
			suc = commitFragmentTransaction(t);
		}
		return  suc;
	}
	
	public static boolean addFragment(FragmentManager fm,Fragment fg,String tag){
		boolean isSuccess =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			// No container id, so the fragment is added without a view container; the tag is its
			// handle for findFragmentByTag.
			t.add(fg,tag);
			isSuccess = commitFragmentTransaction(t);
		}
		return  isSuccess;
	}
	
	public static boolean addFragment(FragmentManager fm,int containId,Fragment fg,String tag){
		boolean isSuccess =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			t.add(containId,fg,tag);
			isSuccess = commitFragmentTransaction(t);
		}
		return  isSuccess;
	}
	
	public static boolean addFragmentBackStack(FragmentManager fm,int containId,Fragment fg,String backStackTag){
		boolean isSuccess =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			t.add(containId,fg);
			// Pressing back, or popping backStackTag, reverses this add.
			t.addToBackStack(backStackTag);
			isSuccess = commitFragmentTransaction(t);
		}
		return  isSuccess;
	}

	public static boolean removeFragment(FragmentManager fm,Fragment fg){
		boolean isSuccess =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			t.remove(fg);
			isSuccess = commitFragmentTransaction(t);
		}
		return  isSuccess;
	}
	
	public static boolean replaceFragment(FragmentManager fm,int containId
		,Fragment fg,String tag){
		boolean isSuccess =false;
		if(fm!=null && fg!=null){
			FragmentTransaction t = fm.beginTransaction();
			// Replace removes the fragments already in containId before adding fg.
			t.replace(containId,fg,tag);
			isSuccess = commitFragmentTransaction(t);
		}
		return  isSuccess;
	}


	/**
	 * Calls commitAllowingStateLoss, as a transaction whose commit threw cannot be committed again.
	 * Returns false only for null, or when the commit throws.
	 */
	public static boolean commitFragmentTransaction(FragmentTransaction t){
		boolean isSuccess = false;
		if(t==null){
			return false;
		}
		try{
			t.commitAllowingStateLoss();
			isSuccess= true;
		}catch (Exception e){
			// The same commit is tried once more; a second failure is swallowed and false is
			// returned.
			try{
				t.commitAllowingStateLoss();
				isSuccess= true;
			}catch (Exception e2){

			}
		}
		return isSuccess;
	}

	public static boolean commitNowFragmentTransaction(FragmentTransaction t){
		boolean isSuccess = false;
		if(t==null){
			return false;
		}
		try{
			// commitNow runs synchronously and throws once state is saved; the fallback tolerates
			// state loss.
			t.commitNow();
			isSuccess= true;
		}catch (Exception e){
			try{
				t.commitNowAllowingStateLoss();
				isSuccess= true;
			}catch (Exception e2){

			}
		}
		return isSuccess;
	}

}
