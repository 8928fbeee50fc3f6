-- Schema of the bundled database src/main/res/raw/ang_showtime_conference.db.
-- Build it with: sqlite3 src/main/res/raw/ang_showtime_conference.db < db/ang_showtime_conference.sql
-- (db/make-db.sh does that). No table is created by the app itself (STDBHelper.DataBaseHelper.onCreate is empty).

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');          -- optional, see 2.1
INSERT INTO android_metadata VALUES ('en_US');

-- ===== menus / bookkeeping =====
CREATE TABLE menu_info (
    menu_name         TEXT,     -- match key: storeMenuItems / updateUrlIconDB / getSuggestionName / getWebviewUrl
    display_name      TEXT,
    type              TEXT,     -- '1' = drawer menu (MENU_TYPE), '2' = settings menu
    status            TEXT,     -- '1' = shown; compared as status = 1, set to 2 / '2'
    menu_order        INTEGER,  -- Java int; ORDER BY must be numeric (TEXT would sort 10 before 2)
    menu_links        TEXT,     -- Uri string, from R.array.action_members_links
    menu_icons        INTEGER,  -- drawable res id (int), read via getString + Integer.parseInt
    last_updated_time TEXT,     -- written by storeMenuItems, never read
    url               TEXT      -- onUpgrade column: ship it in the bundled file (2.1)
);
CREATE TABLE last_updated_info (name TEXT, last_updated_time TEXT);

-- ===== user =====
CREATE TABLE user_details (
    user_id TEXT, user_name TEXT,
    industry TEXT,                 -- holds the user's LAST NAME (getLastName/setLastName)
    designation TEXT, firm TEXT, description TEXT, twitter_url TEXT, linkedin_url TEXT,
    website_url TEXT, role TEXT, mobile TEXT, email TEXT, facebook_url TEXT, picture TEXT,
    push_notification_status TEXT, -- only updateNotifiactionStatus (uncalled)
    register_id_status TEXT        -- only updateRegisterIdStatus (uncalled)
);

-- ===== content tables =====
CREATE TABLE news_info (news_id TEXT, title TEXT, description TEXT, date_time TEXT, image_url TEXT,
    last_updated_time TEXT, file_name TEXT, file_url TEXT);
CREATE TABLE organiser_info (organiser_id TEXT, name TEXT, logo TEXT, description TEXT, website_url TEXT,
    facebook_url TEXT, twitter_url TEXT, linkedin_url TEXT, last_updated_time TEXT);
CREATE TABLE kyc_info (kyc_id TEXT, title TEXT, image TEXT, description TEXT, venue TEXT, tamil_audio TEXT,
    english_audio TEXT, latitude TEXT, longitude TEXT, last_updated_time TEXT);
CREATE TABLE dine_info (dine_id TEXT, title TEXT, image TEXT, description TEXT, from_date TEXT, to_date TEXT,
    last_updated_time TEXT);
CREATE TABLE form_info (dine_id TEXT, title TEXT, url TEXT);
CREATE TABLE offsite_info (offsite_id TEXT, title TEXT, image TEXT, file TEXT, group_title TEXT, agenda TEXT,
    description TEXT, from_date TEXT, to_date TEXT, last_updated_time TEXT);
CREATE TABLE registration_info (reg_url TEXT, last_updated_time TEXT);
CREATE TABLE accomodation_info (accomodation_url TEXT, reg_url TEXT, last_updated_time TEXT); -- see 2.4
CREATE TABLE sponsor_info (sponsor_id TEXT, name TEXT, logo TEXT, description TEXT, type TEXT, website_url TEXT,
    facebook_url TEXT, twitter_url TEXT, linkedin_url TEXT, websites_url TEXT, last_updated_time TEXT);
CREATE TABLE exhibitors_info (exhibitor_id TEXT, name TEXT, logo TEXT, description TEXT, type TEXT, website_url TEXT,
    facebook_url TEXT, twitter_url TEXT, linkedin_url TEXT, websites_url TEXT, last_updated_time TEXT);
CREATE TABLE patners_info (patners_id TEXT, name TEXT, logo TEXT, description TEXT, type TEXT, website_url TEXT,
    facebook_url TEXT, twitter_url TEXT, linkedin_url TEXT, websites_url TEXT, last_updated_time TEXT);
CREATE TABLE brands_info (brands_id TEXT, brands_name TEXT, brands_logo TEXT, brands_desc TEXT, brands_type TEXT,
    website_url TEXT, facebook_url TEXT, twitter_url TEXT, linkedin_url TEXT, last_updated_time TEXT);
CREATE TABLE speaker_info (
    id INTEGER PRIMARY KEY AUTOINCREMENT,   -- read as UniqueId, never written
    speaker_id TEXT, name TEXT, designation TEXT, description TEXT, twitter_url TEXT, linkedin_url TEXT,
    last_updated_time TEXT, role TEXT, company TEXT, industry TEXT, mobile TEXT, email TEXT,
    facebook_url TEXT, speaker_favourite TEXT, image_url TEXT);
CREATE TABLE notification_info (notification_id TEXT, ev_id TEXT, date_time TEXT, message_type TEXT,
    message TEXT, last_updated_time TEXT);
CREATE TABLE schedule_info (
    schedule_id TEXT, category_id TEXT, category_name TEXT, title TEXT, description TEXT, venue TEXT,
    date TEXT, time TEXT,
    speaker_id TEXT,               -- comma-separated speaker ids, no spaces ("3,7,12")
    start_time TEXT,
    rating TEXT,                   -- written (store/updateRating), never read
    schedule_image TEXT, favorite TEXT, latitude TEXT, longitude TEXT, last_updated_time TEXT);
CREATE TABLE schedule_feedback_info (schedule_id TEXT, schedule_feedback TEXT);
CREATE TABLE cancelled_alarm_info (schedule_id TEXT);
CREATE TABLE gallery_info (gallery_id TEXT, url TEXT, name TEXT, flag TEXT, last_updated_time TEXT);
CREATE TABLE gallery_cat_info (category_id TEXT, category_type TEXT, flag TEXT, category_url TEXT,
    last_updated_time TEXT);
CREATE TABLE gallery_cat_image (image_id TEXT, category_type TEXT, image_url TEXT, last_updated_time TEXT,
    category TEXT);  -- 'category' only in WHERE of getLastUpdatedTimeAccCat/truncateDataBaseAccCat (2.4)
CREATE TABLE gallery_cat_video (video_id TEXT, category_type TEXT, video_url TEXT, last_updated_time TEXT,
    category TEXT);  -- idem
CREATE TABLE event_info (name TEXT, logo TEXT, description TEXT, website_url TEXT, youtube_url TEXT,
    facebook_url TEXT, twitter_url TEXT, linkedin_url TEXT, venue TEXT, latitude TEXT, longitude TEXT,
    last_updated_time TEXT, event_schedule_dates TEXT);   -- comma-separated dates
CREATE TABLE event_menu_info (event_menu_id TEXT, event_menu_name TEXT, event_menu_desc TEXT);
CREATE TABLE polling_info (polling_id TEXT, question TEXT, options TEXT, result TEXT, last_updated_time TEXT);
CREATE TABLE floor_map_info (floor_map_id TEXT, name TEXT, url TEXT, last_updated_time TEXT);
CREATE TABLE exhibitor_category (exhibitor_category_id TEXT, exhibitor_category_name TEXT,
    exhibitor_category_image TEXT, last_updated_time TEXT);
CREATE TABLE exhibitor_info (
    id INTEGER PRIMARY KEY AUTOINCREMENT,   -- read as ExhibitorDetailId, never written
    exhibitor_id TEXT, exhibitor_name TEXT, exhibitor_image TEXT, exhibitor_desc TEXT,
    exhibitor_website_url TEXT, exhibitor_facebook_url TEXT, exhibitor_twitter_url TEXT,
    exhibitor_linkedin_url TEXT, exhibitor_venue TEXT, exhibitor_category_id TEXT,
    exhibitor_category_name TEXT,
    exhibitor_favorite TEXT,       -- must have TEXT (or numeric) affinity, see 2.4
    last_updated_time TEXT);       -- must NOT have a 'status' column, see 2.4
CREATE TABLE social_info (website_url TEXT, facebook_url TEXT, twitter_url TEXT, linked_in TEXT,
    last_updated_time TEXT);
CREATE TABLE my_meetings_info (exhibitor_id TEXT, name TEXT, img_url TEXT, notes TEXT, status TEXT,
    date_time TEXT,                -- 'yyyy-MM-dd HH:mm:ss' (compared as text)
    hall_no TEXT, last_updated_time TEXT);
CREATE TABLE facilitator_info (facilitator_id TEXT, title TEXT, description TEXT, website_url TEXT,
    facebook_url TEXT, twitter_url TEXT, youtube_url TEXT, last_updated_time TEXT);
CREATE TABLE delegate_info (delegate_id TEXT, user_name TEXT, delegate_type TEXT, name TEXT, designation TEXT,
    description TEXT, twitter_url TEXT, linkedin_url TEXT, last_updated_time TEXT, role TEXT, company TEXT,
    industry TEXT, mobile TEXT, email TEXT, facebook_url TEXT, image_url TEXT);
CREATE TABLE eotw_info (name TEXT, spouse_name TEXT, email TEXT, date TEXT, kovil TEXT, native TEXT,
    image TEXT, description TEXT, nature_of_business TEXT);
CREATE TABLE helpdesk_info (helpdesk_id TEXT, user_name TEXT, purpose TEXT, mobile TEXT, email TEXT,
    native TEXT, last_updated_time TEXT);

-- ===== rtc_* (only used by uncalled methods, or only truncated / read for last_updated_time) =====
CREATE TABLE rtc_service_type (service_id TEXT, service_type_desc TEXT, last_updated_time TEXT);
CREATE TABLE rtc_service_details_info (service_id TEXT, event_id TEXT,
    service_type_desc TEXT,        -- receives the Java int list index, never read
    service_director TEXT, service_director_details TEXT, project_name TEXT, project_description TEXT,
    funding_name TEXT, funding_cost TEXT, total_cost TEXT, accomplisment TEXT, last_updated_time TEXT);
CREATE TABLE rtc_menu_list (menu_status TEXT);   -- only "UPDATE rtc_menu_list SET menu_status = 2"
-- The about, contact and links screens' rows (the code reads last_updated_time from them too).
CREATE TABLE rtc_about_rotary         (title TEXT, description TEXT, last_updated_time TEXT);
CREATE TABLE rtc_contact_us           (title TEXT, description TEXT, last_updated_time TEXT);
CREATE TABLE rtc_rotary_links         (title TEXT, description TEXT, last_updated_time TEXT);
-- Columns unknown: the code only DELETEs from these.
CREATE TABLE rtc_birthday_anniversary (last_updated_time TEXT);
CREATE TABLE rtc_meetings_attendance  (last_updated_time TEXT);
CREATE TABLE rtc_mom                  (last_updated_time TEXT);
CREATE TABLE rtc_board_members        (last_updated_time TEXT);
CREATE TABLE rtc_query                (last_updated_time TEXT);
CREATE TABLE rtc_chat                 (last_updated_time TEXT);
CREATE TABLE rtc_news_letter          (last_updated_time TEXT);
CREATE TABLE rtc_non_member_info      (last_updated_time TEXT);

-- One menu_info row per menu the server may list; storeMenuItems updates them by menu_name at login,
-- updateUrlIconDB fills menu_links and menu_icons from the resource arrays.
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Event Info', 'Event Info', '1', '1', 1, 'menu://EventInfo', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Schedule', 'Schedule', '1', '1', 2, 'menu://Schedule', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Speakers', 'Speakers', '1', '1', 3, 'menu://Speakers', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Delegates', 'Delegates', '1', '1', 4, 'menu://Delegates', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Sponsors', 'Sponsors', '1', '1', 5, 'menu://Sponsors', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Exhibitors', 'Exhibitors', '1', '1', 6, 'menu://Exhibitors', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Partners', 'Partners', '1', '1', 7, 'menu://Partners', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Brands of Cbe', 'Brands of Cbe', '1', '1', 8, 'menu://BrandsofCbe', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Sponsors/Exhibitors', 'Sponsors/Exhibitors', '1', '1', 9, 'menu://SponsorsExhibitors', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Organisers', 'Organisers', '1', '1', 10, 'menu://Organisers', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Facilitator', 'Facilitator', '1', '1', 11, 'menu://Facilitator', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('EOTW', 'EOTW', '1', '1', 12, 'menu://EOTW', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('News', 'News', '1', '1', 13, 'menu://News', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Gallery', 'Gallery', '1', '1', 14, 'menu://Gallery', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Activity Feed', 'Activity Feed', '1', '1', 15, 'menu://Activityfeed', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Polling', 'Polling', '1', '1', 16, 'menu://Polling', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Ask', 'Ask', '1', '1', 17, 'menu://Ask', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Help Desk', 'Help Desk', '1', '1', 18, 'menu://HelpDesk', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Map', 'Map', '1', '1', 19, 'menu://Map', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Know Your City', 'Know Your City', '1', '1', 20, 'menu://knowYourCity', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Offsites', 'Offsites', '1', '1', 21, 'menu://Offsites', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Dine Arounds', 'Dine Arounds', '1', '1', 22, 'menu://DineArounds', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Notification Hub', 'Notification Hub', '1', '1', 23, 'menu://NotificationHub', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Favourites', 'Favourites', '1', '1', 24, 'menu://Favourites', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Social', 'Social', '1', '1', 25, 'menu://Social', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('About Us', 'About Us', '1', '1', 26, 'menu://AboutUs', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Registration', 'Registration', '1', '1', 27, 'menu://Registration', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Registration Bank Details', 'Registration Bank Details', '1', '1', 28, 'menu://RegistrationBankDetails', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('CIO Case Study', 'CIO Case Study', '1', '1', 29, 'menu://CIOCaseStudy', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Accomodation', 'Accomodation', '1', '1', 30, 'menu://Accomodation', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('My Profile', 'My Profile', '2', '1', 1, 'menu://MyProfile', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Notification Center', 'Notification Center', '2', '1', 2, 'menu://NotificationCenter', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Settings', 'Settings', '2', '1', 3, 'menu://Settings', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('About Showtime', 'About Showtime', '2', '1', 4, 'menu://AboutShowtime', '0000-00-00 00:00:00');
INSERT INTO menu_info (menu_name, display_name, type, status, menu_order, menu_links, last_updated_time) VALUES ('Logout', 'Logout', '2', '1', 5, 'menu://Logout', '0000-00-00 00:00:00');

PRAGMA user_version = 2;
